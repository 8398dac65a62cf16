/*
 * Passes raw seek bar progress straight to the selected text's shadow opacity, with no fromPercent
 * scaling, then redraws the text; nothing happens while no text is selected.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import seekbar.ProgressListener;

public class ShadowOpacityListener extends ProgressListener {
    private final EditActivity activity;

    public ShadowOpacityListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        if (activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setOpacityShaDow(value);
            activity.selectedCallout.invalidate();
        }
    }
}
