/*
 * Wraps the AppLovin MAX SDK behind static methods: an MREC view handed to a result handler, a
 * full-width or MREC banner placed in a container, and one shared interstitial and one shared
 * rewarded ad held in static fields. The reload cycle of the shared ads lives in
 * AppLovinInterstitialListener and AppLovinRewardedListener, which update the retry counters here
 * and call loadAd on the static instances. InterstitialRetry and RewardedRetry also reload through
 * those fields. Because the fields are static, each init call replaces the ad that every listener
 * and retry acts on.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdkUtils;

import cover.maker.face.sweet.sefies.R;
import callbacks.ResultCallback;
import validation.AdValidator;

public class AppLovinAds {
    public static MaxRewardedAd rewardedAd;
    /**
     * Number of rewarded load failures in a row. The rewarded listener raises it on each failure,
     * resets it to 0 on a load, and turns it into the backoff delay.
     */
    public static int rewardRetryCount = 0;
    /**
     * Set by each initRewarded call before the blank-id check, so a blank id still replaces it.
     */
    public static ResultCallback rewardCallback;
    /**
     * Shared interstitial; InterstitialRetry and AppLovinInterstitialListener call loadAd on
     * whatever this holds, so it must be set before either runs.
     */
    public static MaxInterstitialAd interstitialAd;
    public static int interstitialRetryCount = 0;
    /**
     * Set true by the rewarded listener when a video completes; onUserRewarded reports it to the
     * callback.
     */
    public static boolean rewardEarned = false;
    public static long lastRequestTime;
    public static long lastShowTime;
    public static long minShowInterval;
    /**
     * Native ad currently kept by AppLovinNativeListener; when a new one arrives, the previous one
     * is destroyed through nativeAdLoader.
     */
    public static MaxAd nativeAd;
    public static MaxNativeAdLoader nativeAdLoader;

    /**
     * Builds a 300x250 dp MREC view and passes it to onAdResult right after attaching the
     * listener. Only a later load failure is reported, through onAdFailed on the same handler, so
     * a handler can receive a view and then a failure. A blank id fails at once and creates no
     * view.
     */
    public static void loadRectangleView(Activity activity, String id, AdResultHandler callback) {
        Log.v("AdsLog", "Applovin getRectangleView id: " + id);
        if (AdValidator.isBlank(id)) {
            if (callback != null) callback.onAdFailed();
        } else {
            MaxAdView adView = new MaxAdView(id, MaxAdFormat.MREC, activity);
            // dpToPx scales by screen density: at density 2.0, 300 dp gives 600 px and 250 dp
            // gives 500 px.
            int width = AppLovinSdkUtils.dpToPx(activity, 300);
            int height = AppLovinSdkUtils.dpToPx(activity, 250);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd maxAd) {

                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {

                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    Log.v("AdsLog", "Applovin native view MREC failed: " + maxError + " " + s);
                    if (callback != null) callback.onAdFailed();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {

                }
            });
            if (callback != null) {
                callback.onAdResult(adView);
            }
        }
    }

    /**
     * Does nothing for a null activity or a blank id. Otherwise it replaces interstitialAd with a
     * new instance and starts its first load. Its listener has no AdClosedCallback, so hide and
     * display-failure events for this instance reach no caller.
     */
    public static void initInterstitial(Activity activity, String id) {
        if (activity == null) return;
        if (AdValidator.isBlank(id)) return;
        Log.v("AdsLog", "Applovin init interstitial id: " + id);
        interstitialAd = new MaxInterstitialAd(id, activity);
        interstitialAd.setListener(new AppLovinInterstitialListener(null));
        interstitialAd.loadAd();
    }

    /**
     * Stores the callback first, then returns on a blank id without touching rewardedAd; otherwise
     * it points rewardedAd at the id, attaches a listener bound to the same callback, and loads.
     */
    public static void initRewarded(Activity activity, String id, ResultCallback callback) {
        rewardCallback = callback;
        Log.v("AdsLog", "Applovin init reward id: " + id);
        if (AdValidator.isBlank(id)) return;
        rewardedAd = MaxRewardedAd.getInstance(id, activity);
        rewardedAd.setListener(new AppLovinRewardedListener(callback));
        rewardedAd.loadAd();
    }

    /**
     * Type 2 gives a centred 300x250 dp MREC; any other type gives a standard banner as wide as
     * its parent and R.dimen.banner_height tall. A blank id or a load failure sets the container
     * to GONE before onAdFailed; BannerFallbackChain makes it VISIBLE again before the next
     * network.
     */
    public static void loadBanner(Activity activity, ViewGroup container, int type, String id, BannerCallback callback) {
        Log.v("AdsLog", "Applovin banner id: " + id);
        if (AdValidator.isBlank(id)) {
            container.setVisibility(View.GONE);
            if (callback != null) callback.onAdFailed();
        } else {
            MaxAdView bannerAdView;
            if (type == 2) {
                bannerAdView = new MaxAdView(id, MaxAdFormat.MREC, activity);
                int width = AppLovinSdkUtils.dpToPx(activity, 300);
                int height = AppLovinSdkUtils.dpToPx(activity, 250);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;
                bannerAdView.setLayoutParams(params);
            } else {
                bannerAdView = new MaxAdView(id, activity);
                int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            }
            bannerAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd maxAd) {

                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {

                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (callback != null) callback.onAdLoaded();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    Log.v("AdsLog", "Applovin banner failed: " + maxError + " " + s);
                    container.setVisibility(View.GONE);
                    if (callback != null) callback.onAdFailed();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {

                }
            });
            // The listener is attached before the view is added and loaded, so no load event
            // arrives unheard.
            container.addView(bannerAdView);
            bannerAdView.loadAd();
        }
    }
}
