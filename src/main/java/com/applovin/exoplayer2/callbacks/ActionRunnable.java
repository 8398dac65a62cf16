package com.applovin.exoplayer2.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.editor.listener.CalloutEditListener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;

/**
 * Runs one of several two-argument callbacks, selected by {@code type}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * The fields are untyped, so each case casts them to what its target expects. A mismatched
     * pair throws ClassCastException only when run() executes, not when the object is built.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the case in run(); 21 has its own call (the SDK's cases 0 to 20 are not the
     * program's), and every other value falls to the default branch.
     */
    public final int type;

    /**
     * The type comes last, after the two arguments it will be applied to.
     */
    public ActionRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case returns right after its single call, so no case falls through into the next.
        switch (this.type) {
            case 21:
                // Case 21 needs a CalloutEditListener first and a CalloutView second.
                CalloutEditListener listener = (CalloutEditListener) this.first;
                CalloutView callout = (CalloutView) this.second;
                EditActivity activityCallout = listener.activity;
                // Choosing a callout clears the selected sticker, so only one kind of item stays
                // selected.
                activityCallout.selectedCallout = callout;
                activityCallout.selectedSticker = null;
                // This runs after both selection fields are set, so clearSelectionExcept sees the
                // new callout and a null sticker.
                activityCallout.selectedIndex = EditActivity.clearSelectionExcept(activityCallout);
                return;
            // Any type other than 21 lands here, so the pair must then be an ImageView and a
            // Bitmap.
            default:
                ((ImageView) this.first).setImageBitmap((Bitmap) this.second);
        }
    }
}
