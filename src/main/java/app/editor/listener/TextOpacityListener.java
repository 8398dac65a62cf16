/*
 * Sets the selected text's opacity from seek bar progress via fromPercent with bounds 0 and 255,
 * truncated to an int; nothing happens while no text is selected.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import seekbar.ProgressListener;

public class TextOpacityListener extends ProgressListener {
    private final EditActivity activity;

    public TextOpacityListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        if (activity.selectedCallout != null) {
            activity.selectedCallout.setOpacity((int) activity.fromPercent(value, 0.0F, 255.0F));
        }
    }
}
