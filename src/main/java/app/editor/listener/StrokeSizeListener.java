/*
 * Sets the selected text's stroke size from seek bar progress, mapped by fromPercent between 0 and
 * 50, then invalidates the text so the new outline is drawn.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import seekbar.ProgressListener;

public class StrokeSizeListener extends ProgressListener {
    private final EditActivity editActivity;

    public StrokeSizeListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onProgress(int value) {
        if (editActivity.selectedCallout != null) {
            editActivity.selectedCallout.getAutoResizeTextView().setSizeStroke(editActivity.fromPercent(value, 0.0F, 50.0F));
            editActivity.selectedCallout.invalidate();
        }
    }
}
