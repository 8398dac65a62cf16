package com.applovin.exoplayer2.d;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Merged lambda: the one instance `i` is the MAX native loader's revenue listener
 * (AdMediationHelper.loadNative), which does nothing.
 */
public final class x_2 implements MaxAdRevenueListener {
    public static final x_2 i = new x_2();

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
    }
}
