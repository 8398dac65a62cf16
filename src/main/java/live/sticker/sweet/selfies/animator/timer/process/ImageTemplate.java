/*
 * Holds one image layer of a template: online and offline paths, a Position, lock and hide flags
 * kept as strings, a matrix string, an id and an in-memory bitmap.
 */
package live.sticker.sweet.selfies.animator.timer.process;

import android.graphics.Bitmap;

import java.io.Serializable;

import live.sticker.sweet.selfies.render.motion.adapter.Position;

public class ImageTemplate implements Serializable {
    private String pathOfline;
    private String pathOnline;

    private Position position;

    /**
     * Marked transient, so serialization skips it and a deserialized copy has a null bitmap until
     * setBitmap is called.
     */
    private transient Bitmap bitmap;

    private String lock = "false";

    private String hide = "false";

    public String matrix;

    public long id;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Parses the stored string: "true" in any letter case gives true, and anything else, including
     * null, gives false.
     */
    public boolean getHide() {
        return Boolean.parseBoolean(hide);
    }

    public long getId() {
        return id;
    }

    public String getLock() {
        return lock;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    /**
     * Lock and hide start as "false", id starts at 0, and matrix and bitmap start as null.
     */
    public ImageTemplate(String pathOnline, String pathOfline, Position position) {
        this.pathOnline = pathOnline;
        this.pathOfline = pathOfline;
        this.position = position;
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
}
