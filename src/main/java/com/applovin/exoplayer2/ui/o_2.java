package com.applovin.exoplayer2.ui;

import android.view.ViewGroup;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Cases: 19 (IronSourceAds: the
 * IronSource banner failed, its slot is cleared), 22 (HomeActivity: the slider stops on the ad
 * page).
 */
public final class o_2 implements Runnable {
    public final int a;
    public final Object b;

    public o_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 19:
                ((ViewGroup) this.b).removeAllViews();
                return;
            case 22:
                ((HomeActivity) this.b).autoScrollEnabled = false;
                return;
        }
    }
}
