// Stand-in for the Facebook Audience Network SDK, not the real SDK: only the members the app calls; ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A plain view. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
