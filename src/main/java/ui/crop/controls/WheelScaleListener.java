/*
 * Handles the wheel widget's a_2 callbacks for activity.y, turning each delta passed to b into a
 * scale step proportional to the range between minimum and maximum scale.
 */
package ui.crop.controls;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class WheelScaleListener implements HorizontalProgressWheelView.a_2 {
    public final UCropActivity activity;

    public WheelScaleListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.y.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta, float totalDistance) {
        // The step is delta times (max minus min) over 15000, so min 1, max 10 and delta 1500 give
        // 0.9; positive deltas pass the absolute result to n.
        if (delta > 0) {
            activity.y.n(activity.y.getCurrentScale() + delta * ((activity.y.getMaxScale() - activity.y.getMinScale()) / 15000), activity.y.r.centerX(), activity.y.r.centerY());
        } else {
            float newScale = activity.y.getCurrentScale() + delta * ((activity.y.getMaxScale() - activity.y.getMinScale()) / 15000);
            // Shrink only while the result stays at or above the minimum scale
            if (newScale >= activity.y.getMinScale()) {
                // This branch passes a ratio rather than a target, so going from scale 2 to 1.1
                // sends 0.55.
                activity.y.h(newScale / activity.y.getCurrentScale(), activity.y.r.centerX(), activity.y.r.centerY());
            }
        }
    }

    @Override
    public void c() {
        activity.y.k();
    }
}
