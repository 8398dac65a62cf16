/*
 * Wraps a call that takes one object and a long so it can be passed around as a Runnable and run
 * later. type picks the static method and therefore how target is cast, while value is passed
 * through unchanged.
 */
package com.applovin.exoplayer2.callbacks;

import com.applovin.impl.adview.AdProgressView;
import com.applovin.impl.adview.activity.video.VideoPresenter;
import com.applovin.impl.sdk.SessionManager;

/**
 * Runs one of several callbacks taking a target and a long value, selected by {@code type}.
 */
public final class LongArgRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final long value;

    public LongArgRunnable(Object target, long value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only 0 and 1 have their own cases; any other type, negatives included, reaches
        // SessionManager, so target must then be a SessionManager or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                AudioEvents.MediaPlayer.notifyPositionAdvancing((AudioEvents.MediaPlayer) this.target, value);
                return;
            case 1:
                VideoPresenter.updateProgress((AdProgressView) this.target, value);
                return;
            default:
                SessionManager.onTimeElapsed((SessionManager) this.target, value);
        }
    }
}
