/*
 * Keeps one static Facebook rewarded video and reports to a callback, when it closes, whether the
 * video was watched to completion. Completion sets the earned flag and closing passes that flag to
 * the listener. A new load replaces the stored ad and listener.
 */
package fbads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import callbacks.ResultCallback;
import validation.AdValidator;

/**
 * Static Facebook rewarded state: one ad, the earned flag and the listener that hears the result
 * when the ad closes.
 */
public class FacebookRewardedManager {
    public static RewardedVideoAd rewardedAd;
    public static boolean rewardEarned = false;
    public static ResultCallback resultListener;

    public static void loadRewarded(Context context, String id, ResultCallback callback) {
        // Stored before the blank-id check, so even a call that loads nothing replaces the
        // listener.
        resultListener = callback;
        if (AdValidator.isBlank(id)) return;
        rewardedAd = new RewardedVideoAd(context, id);
        rewardedAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // A load error is only logged; the listener is not called.
                Log.v("AdsLog", "Facebook reward failed: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                rewardEarned = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // Reports whatever rewardEarned holds at close time, so a video closed before
                // completion reports false unless an earlier completion set it.
                if (resultListener != null) resultListener.onResult(rewardEarned);
            }
        });
        rewardedAd.loadAd();
    }
}
