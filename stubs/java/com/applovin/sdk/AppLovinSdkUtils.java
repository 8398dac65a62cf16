// Stand-in for the AppLovin MAX SDK, not the real SDK: only the members the app calls; ads never fill.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
