/*
 * Describes one saved layout: its name, background path, effect index and opacity as strings, a
 * matrix stored as a string, and the text and image templates placed on it. The constructor does
 * not take the background and effect bitmaps, so they stay null until their setters are called. id
 * has no getter or setter, and pathJson has only a getter, so both are written only as public
 * fields.
 */
package live.sticker.sweet.selfies.presenter.coroutines;

import android.graphics.Bitmap;

import java.util.List;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

public class LayoutSave {
    public String id;
    public String name;
    public String pathBackground;
    public String indexEffect;
    public String OpacityEffect;
    public String pathJson;
    public String pipMatrix;
    /**
     * Read through getBitmap and written through setBackgorundBitmap.
     */
    public Bitmap backgorundBitmap;
    /**
     * This is the only private field, so it is reached only through setEffectBitmap and
     * getEffectBitmap.
     */
    private Bitmap effect;
    public List<TextTemplate> textTemplates;
    public List<ImageTemplate> imageTemplates;

    public LayoutSave(String name, String pathBackground, String indexEffect, String opacityEffect, String pipMatrix, List<TextTemplate> textTemplates, List<ImageTemplate> imageTemplates) {
        this.name = name;
        this.pathBackground = pathBackground;
        this.indexEffect = indexEffect;
        // The field's capital O sets it apart from the parameter, so this assignment needs no this
        // qualifier.
        OpacityEffect = opacityEffect;
        this.pipMatrix = pipMatrix;
        // The lists are stored by reference, so later changes the caller makes to them show
        // through this object.
        this.textTemplates = textTemplates;
        this.imageTemplates = imageTemplates;
    }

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
