/*
 * On each long-press tick, calls translateX with -marginPx on the activity's selected callout,
 * moving it left by one margin step. Ticks with nothing selected are skipped, and release does
 * nothing.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.animator.utils.ButtonLongPress;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class CalloutMoveLeftListener implements ButtonLongPress.LongPressListener {
    public final EditActivity activity;

    public CalloutMoveLeftListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongPressTick() {
        if (this.activity.selectedCallout != null) {
            this.activity.selectedCallout.translateX(-this.activity.marginPx);
        }
    }

    @Override
    public void onLongPressRelease() {
    }
}
