// Stand-in for the AppLovin MAX SDK, not the real SDK: only the members the app calls; ads never fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** Never ready: a load fails through the listener on the main looper and a show does nothing. */
public class MaxInterstitialAd {
    protected final String adUnitId;
    protected MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(adUnitId, MaxError.NO_FILL));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
