/*
 * Click listener that calls m(90) on activity.y and then setImageToWrapCropBounds(true) on it,
 * always with the same fixed argument.
 */
package ui.crop.controls;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public class Rotate90Listener implements View.OnClickListener {
    public final UCropActivity activity;

    public Rotate90Listener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.y.m(90);
        activity.y.setImageToWrapCropBounds(true);
    }
}
