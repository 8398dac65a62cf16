/*
 * Keeps a hue, a saturation and a three-element HSV copy of the given color. withValue returns
 * that copy with only the brightness replaced.
 */
package app.drawing;

import android.graphics.Color;

public class HsvColor {
    public float hue;
    public float saturation;
    public float hsv[];

    public float resultHsv[];

    public HsvColor(float hue, float saturation, float[] color) {
        hsv = new float[3];
        setHsv(hue, saturation, color);
    }

    /**
     * The same array is reused and overwritten on each call, so a caller must copy it before
     * calling again.
     */
    public float[] withValue(float value) {
        if (resultHsv == null) {
            resultHsv = hsv.clone();
        }
        resultHsv[0] = hsv[0];
        resultHsv[1] = hsv[1];
        resultHsv[2] = value;
        return resultHsv;
    }

    public void setHsv(float hue, float saturation, float[] color) {
        this.hue = hue;
        this.saturation = saturation;
        hsv[0] = color[0];
        hsv[1] = color[1];
        hsv[2] = color[2];
        Color.HSVToColor(hsv);
    }
}
