/*
 * Click listener that passes minus activity.y's current angle to m, then calls
 * setImageToWrapCropBounds(true).
 */
package ui.crop.controls;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public class RotateLeftListener implements View.OnClickListener {
    public final UCropActivity activity;

    public RotateLeftListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A current angle of 30 sends -30.
        activity.y.m(-activity.y.getCurrentAngle());
        activity.y.setImageToWrapCropBounds(true);
    }
}
