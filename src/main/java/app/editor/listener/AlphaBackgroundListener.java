/*
 * Turns a slider value into the selected text's background alpha. When that text also has a
 * background bitmap, it applies the bitmap again so the new alpha shows. With no text selected,
 * the slider does nothing.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import seekbar.ProgressListener;

public class AlphaBackgroundListener extends ProgressListener {

    public final EditActivity activity;

    public AlphaBackgroundListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        if (activity.selectedCallout != null) {
            // The slider value goes through fromPercent with bounds 0 and 255, and the result is
            // truncated to int.
            activity.selectedCallout.getAutoResizeTextView().setAlphaBackground(
                    (int) activity.fromPercent(value, 0.0f, 255.0f));
            if (activity.selectedCallout.getAutoResizeTextView().getBackgroundBitmap() != null) {
                activity.applyBackgroundBitmap(activity.selectedCallout.getAutoResizeTextView().getBackgroundBitmap());
            }
        }
    }
}
