/*
 * Saved state of a layout: name and id, background path and bitmap, a JSON path, the effect index,
 * opacity and bitmap, a pip matrix string, and the text and image template lists. The constructor
 * fills the strings and lists. The two bitmaps, pathJson and id stay null until setters or direct
 * field writes fill them.
 */
package com.zaldavex.maker.model;

import android.graphics.Bitmap;

import java.util.List;

public class LayoutSave {
    public Bitmap backgorundBitmap;
    public String pathBackground, pathJson;
    /**
     * Effect index and opacity are kept as strings, and nothing in this class parses them.
     */
    public String indexEffect;
    public String OpacityEffect;
    public String pipMatrix;
    public Bitmap effect;
    public String name;
    /**
     * id has no setter, getter or constructor parameter, and pathJson has only a getter, so both
     * are set only by direct field writes.
     */
    public String id;
    public List<TextTemplate> textTemplates;
    public List<ImageTemplate> imageTemplates;

    public LayoutSave(String name, String pathBackground, String indexEffect, String opacityEffect, String pipMatrix, List<TextTemplate> textTemplates, List<ImageTemplate> imageTemplates) {
        this.name = name;
        this.pathBackground = pathBackground;
        this.indexEffect = indexEffect;
        OpacityEffect = opacityEffect;
        this.pipMatrix = pipMatrix;
        // Both lists are stored by reference, so later changes to the caller's lists show up in
        // this object.
        this.textTemplates = textTemplates;
        this.imageTemplates = imageTemplates;
    }

    /**
     * getBitmap returns backgorundBitmap, while getEffectBitmap and setEffectBitmap use the field
     * effect.
     */
    public Bitmap getBitmap() {
        return backgorundBitmap;
    }

    public Bitmap getEffectBitmap() {
        return effect;
    }

    public List<ImageTemplate> getImageTemplates() {
        return imageTemplates;
    }

    public String getIndexEffect() {
        return indexEffect;
    }

    public String getName() {
        return name;
    }

    public String getOpacityEffect() {
        return OpacityEffect;
    }

    public String getPathBackground() {
        return pathBackground;
    }

    public String getPathJson() {
        return pathJson;
    }

    public String getPipMatrix() {
        return pipMatrix;
    }

    public List<TextTemplate> getTextTemplates() {
        return textTemplates;
    }

    public void setBackgorundBitmap(Bitmap backgorundBitmap) {
        this.backgorundBitmap = backgorundBitmap;
    }

    public void setEffectBitmap(Bitmap effect) {
        this.effect = effect;
    }



    public void setImageTemplates(List<ImageTemplate> imageTemplates) {
        this.imageTemplates = imageTemplates;
    }

    public void setIndexEffect(String indexEffect) {
        this.indexEffect = indexEffect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpacityEffect(String opacityEffect) {
        OpacityEffect = opacityEffect;
    }

    public void setPathBackground(String pathBackground) {
        this.pathBackground = pathBackground;
    }

    public void setPipMatrix(String pipMatrix) {
        this.pipMatrix = pipMatrix;
    }

    public void setTextTemplates(List<TextTemplate> textTemplates) {
        this.textTemplates = textTemplates;
    }
}
