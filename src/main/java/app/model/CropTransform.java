/*
 * Mutable holder that pairs a source rectangle and a target rectangle with a scale and a rotation;
 * it has no behaviour of its own.
 */
package app.model;

import android.graphics.RectF;

public class CropTransform {

    public RectF source;
    public RectF target;
    public float scale;
    public float rotation;

    public CropTransform(RectF source, RectF target, float scale, float rotation) {
        this.source = source;
        this.target = target;
        this.scale = scale;
        this.rotation = rotation;
    }
}
