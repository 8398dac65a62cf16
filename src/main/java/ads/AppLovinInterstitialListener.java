/*
 * Listens to the shared AppLovin interstitial and keeps it loaded. A load resets the retry count,
 * a hide or a display failure reloads at once, and a load failure schedules InterstitialRetry
 * after a growing delay. The optional AdClosedCallback hears only about hides and display
 * failures.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class AppLovinInterstitialListener implements MaxAdListener {
    public final AdClosedCallback listener;

    public AppLovinInterstitialListener(AdClosedCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AppLovinAds.interstitialRetryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Log.v("AdsLog", "Applovin onAdDisplayFailed ");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Reloads before telling the listener, so a fresh load is already under way when the
        // caller moves on.
        AppLovinAds.interstitialAd.loadAd();
        Log.v("AdsLog", "Applovin onAdDisplayFailed ");
        if (listener != null) listener.onAdFailed();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The caller hears of the close before the reload starts.
        if (listener != null) listener.onAdClosed();
        AppLovinAds.interstitialAd.loadAd();
        Log.v("AdsLog", "Applovin onAdHidden ");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Log.v("AdsLog", "Applovin interstital loadFailed: " + maxError + " " + s);
        AppLovinAds.interstitialRetryCount++;
        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, AppLovinAds.interstitialRetryCount)));
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new InterstitialRetry(), delayMillis);
    }
}
