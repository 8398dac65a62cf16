// Stand-in for the Google Mobile Ads SDK (AdMob), not the real SDK: only the members the app calls; ads never fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
