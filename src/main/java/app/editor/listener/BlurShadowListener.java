/*
 * Passes the slider value straight to the selected text's blur shadow and redraws that callout;
 * with no text selected, the slider has no effect.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import seekbar.ProgressListener;

public class BlurShadowListener extends ProgressListener {

    public final EditActivity activity;

    public BlurShadowListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        if (activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setBlurShadow(value);
            // The callout is redrawn explicitly after the change.
            activity.selectedCallout.invalidate();
        }
    }

}
