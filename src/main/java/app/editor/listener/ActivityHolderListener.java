/*
 * Implements the frame editor's listener without declaring any methods of its own, and only keeps
 * the edit activity it was built with.
 */
package app.editor.listener;

import frame.editor.FrameEditorActivity;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class ActivityHolderListener implements FrameEditorActivity.FrameListener {

    public final EditActivity activity;

    public ActivityHolderListener(EditActivity activity) {
        this.activity = activity;
    }

}
