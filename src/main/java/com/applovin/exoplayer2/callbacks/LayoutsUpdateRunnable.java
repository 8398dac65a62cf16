package com.applovin.exoplayer2.callbacks;

import java.util.List;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;

/**
 * Runs one of several two-argument callbacks, selected by {@code type}.
 */
public final class LayoutsUpdateRunnable implements Runnable {
    /**
     * Selects the case in run(); every value reaches the default branch (the ad-SDK cases 0 to 19
     * are not the program's).
     */
    public final int type;
    public final Object first;
    /**
     * Both arguments are cast only inside run(), so a wrong type shows up as ClassCastException
     * there, not here.
     */
    public final Object second;

    public LayoutsUpdateRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Every type ends here, so first must be a SavedEditActivity and second a List.
            default:
                // hands the reloaded layouts to the activity
                SavedEditActivity.updateLayouts((SavedEditActivity) this.first, (List) this.second);
        }
    }
}
