/*
 * Keeps one lazily created rewarded-ad holder that loads at most one ad at a time into rewardedAd.
 * It hooks each loaded ad to RewardedAdCallback, which clears the ad and reloads after it closes.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import callbacks.ResultCallback;

public class RewardedAdManager {
	public static RewardedAdManager instance;
	public ResultCallback rewardListener;
	public RewardedAd rewardedAd;
	public boolean rewardEarned;

	/**
	 * True while a request is in flight, which blocks overlapping loads.
	 */
	public boolean loading;
	public String adUnitId;

	public static RewardedAdManager getInstance() {
		if (instance == null) {
			instance = new RewardedAdManager();
		}
		return instance;
	}

	public void loadRewardedAd(Activity context) {
		// No load happens without a non-empty adUnitId, while another load is pending, or while an
		// ad is already held.
		if (adUnitId != null && !adUnitId.equals("") && !loading &&
				rewardedAd == null) {
			Log.v("JvL", "Admob Reward initial");
			loading = true;
			AdRequest adRequest = new AdRequest.Builder().build();
			RewardedAd.load(
					context, adUnitId,
					adRequest, new RewardedAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull RewardedAd adObj) {
							rewardedAd = adObj;
							loading = false;
							Log.v("JvL", "Admob Video reward onAdLoaded success");
							// The callback keeps the activity given here and reuses it for the
							// reload after dismissal.
							rewardedAd.setFullScreenContentCallback(
									new RewardedAdCallback(RewardedAdManager.this, context));
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							rewardedAd = null;
							Log.v("JvL", "Admob Video reward failed: " + loadAdError.getCode());
							loading = false;
						}
					});
		}
	}
}
