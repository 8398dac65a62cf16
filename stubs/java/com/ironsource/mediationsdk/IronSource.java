// Stand-in for the IronSource mediation SDK, not the real SDK: only the members the app calls; ads never fill.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/** Nothing is ever ready: loads fail through the listeners on the main looper, shows do nothing. */
public class IronSource {
    private static LevelPlayInterstitialListener interstitialListener;

    public enum AD_UNIT {INTERSTITIAL, REWARDED_VIDEO, BANNER}

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        LevelPlayInterstitialListener l = interstitialListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(noFill()));
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> banner.listener.onAdLoadFailed(noFill()));
        }
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
    }
}
