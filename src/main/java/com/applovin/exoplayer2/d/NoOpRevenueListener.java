package com.applovin.exoplayer2.d;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Merged lambda: the one instance `INSTANCE` is the MAX native loader's revenue listener
 * (AdMediationHelper.loadNative), which does nothing.
 */
public final class NoOpRevenueListener implements MaxAdRevenueListener {
    public static final NoOpRevenueListener INSTANCE = new NoOpRevenueListener();

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
    }
}
