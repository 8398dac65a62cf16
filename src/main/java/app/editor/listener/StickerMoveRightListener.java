/*
 * On each long-press tick, calls translateX with +marginPx on the activity's selected sticker,
 * moving it right by one margin step. Ticks with nothing selected are skipped, and release does
 * nothing.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.animator.utils.ButtonLongPress;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class StickerMoveRightListener implements ButtonLongPress.LongPressListener {
    public final EditActivity activity;

    public StickerMoveRightListener(EditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLongPressTick() {
        if (this.activity.selectedSticker != null) {
            this.activity.selectedSticker.translateX(this.activity.marginPx);
        }
    }
    @Override
    public void onLongPressRelease() {
    }
}
