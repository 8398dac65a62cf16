package com.applovin.exoplayer2.i;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdResultHandler;
import ads.DismissCallback;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Cases the app creates here: 1
 * (BaseActivity's update dialog closed: nothing to do), 2 (AdMob native loaded: hand it to the
 * AdResultHandler). Cases 3 (EditActivity) and 5 (StickerFragment) come with those screens.
 */
public final class n_2 implements NativeAd.OnNativeAdLoadedListener, DismissCallback {
    public final int a;
    public final Object b;

    public n_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ((AdResultHandler) this.b).onAdResult(nativeAd);
    }

    @Override
    public final void onDismissed() {
        switch (this.a) {
            case 1:
                return;
        }
    }
}
