/*
 * Makes each ImageView added directly into a watched container use CENTER_CROP; NativeAdBinder
 * attaches it to the AdMob media view.
 */
package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Scales media images to CENTER_CROP after the Ad SDK injects them.
 */
public class ImageCropListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct ImageView children change; other views, and images nested deeper, stay as
        // they were added.
        if (child instanceof ImageView) {
            try {
                final ImageView imageView = (ImageView) child;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.requestLayout();
            } catch (IllegalStateException ignore) {
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // No-op
    }
}
