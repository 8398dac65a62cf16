/*
 * Serializable editing state for a template: its name, online and offline paths, an offline flag,
 * a background bitmap, a JSON string, and the text and image layer lists. It can be filled through
 * the full constructor or through setters, as TemplateBuilder does.
 */
package com.zaldavex.maker.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class TemplateEdit implements Serializable {
    public String name;
    public String pathOnline, pathOfline;
    public boolean isOfline;
    public Bitmap background;
    /**
     * Neither constructor sets jsonString or background; only their setters fill them.
     */
    public String jsonString;
    public  List<TextTemplate> textTemplateList;
    public  List<ImageTemplate> imageTemplateList;

    /**
     * Leaves every reference null and isOfline false; TemplateBuilder starts from this state.
     */
    public TemplateEdit() {

    }

    /**
     * The two lists come before the offline flag in the parameter order, and isOffline is stored
     * in the field isOfline.
     */
    public TemplateEdit(String name, String pathOnline, String pathOffline, List<TextTemplate> textList, List<ImageTemplate> imageTemplates, boolean isOffline) {
        this.name = name;
        this.pathOnline = pathOnline;
        this.pathOfline = pathOffline;
        this.textTemplateList = textList;
        this.imageTemplateList = imageTemplates;
        this.isOfline = isOffline;
    }

    public Bitmap getBackground() {
        return background;
    }

    public List<ImageTemplate> getImageTemplateList() {
        return imageTemplateList;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getName() {
        return name;
    }

    public String getPathOfline() {
        return pathOfline;
    }

    public String getPathOnline() {
        return pathOnline;
    }

    public List<TextTemplate> getTextTemplateList() {
        return textTemplateList;
    }

    public boolean isOfline() {
        return isOfline;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public void setImageTemplateList(List<ImageTemplate> imageTemplateList) {
        this.imageTemplateList = imageTemplateList;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfline(boolean ofline) {
        isOfline = ofline;
    }

    public void setPathOfline(String pathOfline) {
        this.pathOfline = pathOfline;
    }

    public void setPathOnline(String pathOnline) {
        this.pathOnline = pathOnline;
    }

    public void setTextTemplateList(List<TextTemplate> textTemplateList) {
        this.textTemplateList = textTemplateList;
    }
}
