/*
 * Handles a rewarded ad's full-screen events for RewardedAdManager: dismissal frees the slot,
 * starts the next load and tells rewardListener whether a reward was earned.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAdCallback extends FullScreenContentCallback {
	public final RewardedAdManager manager;
	public final Activity activity;

	public RewardedAdCallback(RewardedAdManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		// Cleared first because loadRewardedAd only loads when no ad is held.
		manager.rewardedAd = null;
		manager.loadRewardedAd(activity);
		if (manager.rewardEarned) {
			// Reset so the next ad starts unrewarded.
			manager.rewardEarned = false;
			if (manager.rewardListener != null) {
				manager.rewardListener.onResult(true);
			}
		} else {
			if (manager.rewardListener != null) {
				manager.rewardListener.onResult(false);
			}
		}
	}

	@Override
	public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
		Log.v("JvL", "Admob Video reward failed: " + adError.getCode());
		// Only clears the slot; no reload starts here and rewardListener is not called.
		manager.rewardedAd = null;
	}

	@Override
	public void onAdShowedFullScreenContent() {
		// The ad was shown.
	}
}
