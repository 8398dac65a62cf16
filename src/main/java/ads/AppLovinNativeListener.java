/*
 * Receives AppLovin native load results. A loaded view goes to the handler; a failure falls back
 * to an MREC view built for the same activity and sent to the same handler.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AppLovinNativeListener extends MaxNativeAdListener {
    public final AdResultHandler callback;
    public final Activity activity;

    public AppLovinNativeListener(AdResultHandler callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        Log.v("AdsLog", "Applovin native failed: " + error.getMessage() + " - " + error.getCode());
        // Falls back to an MREC view built from getAlRectangleId and handed to the same callback.
        AppLovinAds.loadRectangleView(activity, AdConfig.getInstance().getAlRectangleId(activity), callback);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Destroys the previously kept native ad before storing the new one, so at most one is
        // held; nativeAdLoader must be set whenever nativeAd is non-null.
        if (AppLovinAds.nativeAd != null) {
            AppLovinAds.nativeAdLoader.destroy(AppLovinAds.nativeAd);
        }
        AppLovinAds.nativeAd = ad;
        if (callback != null) {
            callback.onAdResult(nativeAdView);
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {

    }
}
