/*
 * Sets the two scroll hint images from the horizontal offset. At offset 0 only the right image
 * shows, and at any other offset both are hidden.
 */
package app.editor.listener;

import android.view.View;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class ScrollVisibilityListener implements View.OnScrollChangeListener {

    public final EditActivity activity;

    public ScrollVisibilityListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only scrollX is read, so a vertical scroll that leaves scrollX at 0 still shows the
        // right hint.
        if (scrollX == 0) {
            activity.scrollLeftImage.setVisibility(View.INVISIBLE);
            activity.scrollRightImage.setVisibility(View.VISIBLE);
            return;
        }
        activity.scrollLeftImage.setVisibility(View.INVISIBLE);
        activity.scrollRightImage.setVisibility(View.INVISIBLE);
    }
}
