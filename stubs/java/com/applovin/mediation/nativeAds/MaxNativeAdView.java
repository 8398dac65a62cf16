// Stand-in for the AppLovin MAX SDK, not the real SDK: only the members the app calls; ads never fill.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.widget.FrameLayout;

/** A plain view. */
public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
    }
}
