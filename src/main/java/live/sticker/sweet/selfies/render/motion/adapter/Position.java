package live.sticker.sweet.selfies.render.motion.adapter;

import java.io.Serializable;

/**
 * Bounding box of a layer on the canvas: left, top, right and bottom edges.
 */
public class Position implements Serializable {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Position(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
