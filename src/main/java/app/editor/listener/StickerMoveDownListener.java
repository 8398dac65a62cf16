/*
 * On each long-press tick, calls translateY with +marginPx on the activity's selected sticker,
 * which moves it down because screen y grows downward. Ticks with nothing selected are skipped,
 * and release does nothing.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.animator.utils.ButtonLongPress;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class StickerMoveDownListener implements ButtonLongPress.LongPressListener {
    public final EditActivity activity;
    public StickerMoveDownListener(EditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLongPressTick() {
        if (this.activity.selectedSticker != null) {
            this.activity.selectedSticker.translateY(this.activity.marginPx);
        }
    }

    @Override
    public void onLongPressRelease() {
    }
}
