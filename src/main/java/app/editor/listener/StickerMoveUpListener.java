/*
 * Moves the selected sticker up by the activity's marginPx on every long-press tick, so holding
 * the button keeps nudging it; release does nothing.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.animator.utils.ButtonLongPress;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class StickerMoveUpListener implements ButtonLongPress.LongPressListener {
    private final EditActivity activity;

    public StickerMoveUpListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongPressTick() {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.translateY(-activity.marginPx);
        }
    }

    @Override
    public void onLongPressRelease() {
    }
}
