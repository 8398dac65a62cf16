/*
 * Drives the shared AppLovin rewarded ad. It resets or raises the retry count on load results,
 * reloads after a hide or a display failure, and reports the reward outcome to a ResultCallback.
 * Completion and reward come as separate events, linked through AppLovinAds.rewardEarned.
 */
package ads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import callbacks.ResultCallback;

import java.util.concurrent.TimeUnit;

public class AppLovinRewardedListener implements MaxRewardedAdListener {
    public final ResultCallback callback;

    public AppLovinRewardedListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        if (callback != null) {
            // Reports true only if onRewardedVideoCompleted has already set rewardEarned; a reward
            // event without that flag reports false.
            if (AppLovinAds.rewardEarned) {
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        AppLovinAds.rewardEarned = true;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AppLovinAds.rewardRetryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Log.v("AdsLog", "Applovin reward loadFailed: " + maxError + " " + s);
        AppLovinAds.rewardRetryCount++;
        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, AppLovinAds.rewardRetryCount)));
        Handler handler = new Handler();
        handler.postDelayed(new RewardedRetry(), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AppLovinAds.rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Loads the next ad as soon as this one closes, so a later show finds one ready or
        // loading.
        AppLovinAds.rewardedAd.loadAd();
    }
}
