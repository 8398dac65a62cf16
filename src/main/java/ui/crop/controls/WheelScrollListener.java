/*
 * Handles the wheel widget's a_2 callbacks for activity.y: b forwards each delta divided by 42 to
 * m, while a and c make the same calls as the scale listener.
 */
package ui.crop.controls;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class WheelScrollListener implements HorizontalProgressWheelView.a_2 {
    public final UCropActivity activity;

    public WheelScrollListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.y.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta, float totalDistance) {
        // A delta of 84 sends 2.
        activity.y.m(delta / 42);
    }

    @Override
    public void c() {
        activity.y.k();
    }
}
