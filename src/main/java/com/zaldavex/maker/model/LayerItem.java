/*
 * Mutable holder for one layer entry in a list: a title, a thumbnail bitmap and its path, the View
 * for the layer, and two boolean flags. Every field starts null or false until a setter or a
 * direct write fills it.
 */
package com.zaldavex.maker.model;

import android.graphics.Bitmap;
import android.view.View;

public class LayerItem {
    public boolean showAdsFull,hideWatchVideo;
    public Bitmap thumbnail;
    public String paththumbnails;
    public String title;
    public View view;

    public boolean getHideWatchVideo() {
        return hideWatchVideo;
    }

    public String getPaththumbnails() {
        return paththumbnails;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    /**
     * isHideAdsFull and setHideAdsFull read and write the field showAdsFull, so the accessors and
     * the field refer to the same flag.
     */
    public boolean isHideAdsFull() {
        return showAdsFull;
    }

    public void setHideAdsFull(boolean showAdsFull) {
        this.showAdsFull = showAdsFull;
    }

    public void setHideWatchVideo(boolean hideWatchVideo) {
        this.hideWatchVideo = hideWatchVideo;
    }

    public void setPaththumbnails(String paththumbnails) {
        this.paththumbnails = paththumbnails;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(View view) {
        this.view = view;
    }
}
