/*
 * Rotates a bitmap by a right angle through a Matrix passed to Bitmap.createBitmap.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {

    /**
     * Returns null for rotation 0, so the caller must keep using the source then. Any other value
     * goes through createBitmap with filtering. For 90 and 270 the width and height swap, so a
     * 400x300 bitmap becomes 300x400.
     */
    public static Bitmap rotate(Bitmap bmp, int rotation) {
        Bitmap dst = null;
        Matrix matrix = new Matrix();

        int bmpWidth = 0;
        int bmpHeight = 0;

        switch (rotation) {
            case 0:
                // no rotation: nothing is created
                break;
            default:
                bmpWidth = bmp.getWidth();
                bmpHeight = bmp.getHeight();

                // angles other than 90, 180 and 270 give an unrotated copy
                if (rotation == 90) {
                    matrix.postRotate(90);
                } else if (rotation == 180) {
                    matrix.postRotate(180);
                } else if (rotation == 270) {
                    matrix.postRotate(270);
                }
                dst = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        }
        return dst;
    }
}
