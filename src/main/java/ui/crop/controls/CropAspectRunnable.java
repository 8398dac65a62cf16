/*
 * When run, hands activity.y a target aspect ratio of O over P, then calls
 * setImageToWrapCropBounds(true) on it.
 */
package ui.crop.controls;

import com.yalantis.ucrop.UCropActivity;

public class CropAspectRunnable implements Runnable {
    public final UCropActivity activity;

    public CropAspectRunnable(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast binds to O before the division, so the quotient is computed in floating point:
        // 3 over 4 gives 0.75.
        activity.y.setTargetAspectRatio((float) activity.O / activity.P);
        activity.y.setImageToWrapCropBounds(true);
    }
}
