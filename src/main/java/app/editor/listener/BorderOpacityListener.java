/*
 * Applies seek bar progress to the selected text's border opacity, scaled by the activity's
 * fromPercent with bounds 0 and 255, then redraws the text.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import seekbar.ProgressListener;

public class BorderOpacityListener extends ProgressListener {
    private final EditActivity activity;

    public BorderOpacityListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        // Does nothing while no text is selected.
        if (activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setOpacityBorder(activity.fromPercent(value, 0.0F, 255.0F));
            activity.selectedCallout.invalidate();
        }
    }
}
