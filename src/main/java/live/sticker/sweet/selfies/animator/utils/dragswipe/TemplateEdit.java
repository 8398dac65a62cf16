/*
 * Bundles an editable template: its name, online and offline paths, text and image layer lists, a
 * background bitmap, a JSON string and an offline flag. It is filled either through the
 * six-argument constructor or through the empty constructor and the setters.
 */
package live.sticker.sweet.selfies.animator.utils.dragswipe;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

public class TemplateEdit implements Serializable {
    private String name;
    private String pathOnline;
    private String pathOfline;
    private List<TextTemplate> textTemplateList;
    private List<ImageTemplate> imageTemplateList;
    private Bitmap background;
    private String jsonString;
    private boolean isOfline;

    /**
     * Leaves every reference null and the offline flag false until the setters run.
     */
    public TemplateEdit() {
    }

    public Bitmap getBackground() {
        return background;
    }

    /**
     * Serializing this object also serializes these layers, and their transient bitmaps are
     * dropped.
     */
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

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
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

    /**
     * Like setImageTemplateList, keeps the given list by reference.
     */
    public void setTextTemplateList(List<TextTemplate> textTemplateList) {
        this.textTemplateList = textTemplateList;
    }

    /**
     * Background and jsonString are not set here and stay null until their setters are called.
     */
    public TemplateEdit(String name, String pathOnline, String pathOfline, List<TextTemplate> textTemplateList, List<ImageTemplate> imageTemplateList, boolean isOfline) {
        this.name = name;
        this.pathOnline = pathOnline;
        this.pathOfline = pathOfline;
        this.textTemplateList = textTemplateList;
        this.imageTemplateList = imageTemplateList;
        this.isOfline = isOfline;
    }
}
