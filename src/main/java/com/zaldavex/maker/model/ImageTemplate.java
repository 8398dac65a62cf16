/*
 * Serializable description of one image layer: online and offline paths, a Position, a matrix
 * string, lock and hide flags stored as text, and an in-memory Bitmap. Of the two flags, only hide
 * is turned into a boolean, and only by its getter.
 */
package com.zaldavex.maker.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageTemplate implements Serializable {

    /**
     * No constructor argument sets id, so it stays 0 until setId is called.
     */
    public long id;
    public String pathOnline, pathOfline;
    public Position position;
    /**
     * matrix has no getter or setter, so it is read and written directly as a public field.
     */
    public String matrix;
    /**
     * Both flags default to the text false. getLock returns lock unchanged, while getHide parses
     * hide with Boolean.parseBoolean, so only a case-insensitive true gives true and null gives
     * false.
     */
    public String lock= "false";
    public String hide= "false";
    public Bitmap bitmap;

    public ImageTemplate(String pathOnlie, String pathOffline, Position position) {
        this.pathOnline = pathOnlie;
        this.pathOfline = pathOffline;
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean getHide() {
        return Boolean.parseBoolean(hide);
    }

    public long getId() {
        return id;
    }

    public String getLock() {
        return lock;
    }

    public String getPathOfline() {
        return pathOfline;
    }

    public String getPathOnline() {
        return pathOnline;
    }

    public Position getPosition() {
        return position;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setPathOfline(String pathOfline) {
        this.pathOfline = pathOfline;
    }

    public void setPathOnline(String pathOnline) {
        this.pathOnline = pathOnline;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
