// Stand-in for the AppLovin MAX SDK, not the real SDK: only the members the app calls; ads never fill.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/** A load fails through the native listener on the main looper. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxNativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNativeAdLoadFailed(adUnitId, MaxError.NO_FILL));
        }
    }

    public void destroy(MaxAd ad) {
    }
}
