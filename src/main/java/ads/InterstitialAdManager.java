/*
 * Holds a primary and a secondary interstitial in static slots shared by all callers, loads them
 * on demand and spaces shows by a minimum interval. showInterstitial shows whichever ad it is
 * given and uses isSecondary to pick the slot to clear and refill. Each init method loads only
 * into an empty slot, and its load callback fills the slot on success and empties it on failure.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import validation.AdValidator;

public class InterstitialAdManager {
	public static InterstitialAd primaryInterstitial;
	public static InterstitialAd secondaryInterstitial;
	/**
	 * Minimum gap in milliseconds between shows, compared against lastShowTime; it is 0 until
	 * assigned.
	 */
	public static long minShowInterval;
	/**
	 * Time of the last show in epoch milliseconds; starting at 0 lets the first show pass the
	 * interval check.
	 */
	public static long lastShowTime = 0;

	/**
	 * Shows the interstitial when allowed and the minimum interval has passed;
	 * the callback is notified in every case.
	 */
	public static void showInterstitial(
			Activity activity, AdClosedCallback callback, boolean isSkip,
			InterstitialAd interstitialAd, boolean isSecondary) {
		// A skip reports onAdClosed at once and touches no slot.
		if (isSkip) {
			if (callback != null)
				callback.onAdClosed();
			return;
		}
		if (AdValidator.isAllowed(activity)) {
			if (interstitialAd != null) {
				// On dismissal or a failed show, the matching slot is nulled first, because the
				// init methods only load into an empty slot; a new load then starts before the
				// caller hears onAdClosed.
				interstitialAd.setFullScreenContentCallback(
						new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								if (isSecondary) {
									secondaryInterstitial = null;
									initSecondaryInterstitial(
											activity, AdConfig.getInstance()
													.getAmSecondaryInterstitialId(activity), null);
								} else {
									primaryInterstitial = null;
									initPrimaryInterstitial(
											activity, AdConfig.getInstance()
													.getAmPrimaryInterstitialId(activity), null);
								}
								if (callback != null)
									callback.onAdClosed();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(
									@NonNull AdError adError) {
								if (isSecondary) {
									secondaryInterstitial = null;
									initSecondaryInterstitial(
											activity, AdConfig.getInstance()
													.getAmSecondaryInterstitialId(activity), null);
								} else {
									primaryInterstitial = null;
									initPrimaryInterstitial(
											activity, AdConfig.getInstance()
													.getAmPrimaryInterstitialId(activity), null);
								}
								if (callback != null)
									callback.onAdClosed();
							}
						});
				// Example: with minShowInterval 30000 and lastShowTime 100000, a call at 125000
				// gives 25000, which is not above 30000, so the ad stays unshown and the caller
				// gets onAdClosed at once.
				if (System.currentTimeMillis() - lastShowTime > minShowInterval) {
					Log.v("JvL", "Inter Admob show");
					interstitialAd.show(activity);
					lastShowTime = System.currentTimeMillis();
				} else {
					if (callback != null) {
						callback.onAdClosed();
					}
				}
			} else {
				// 沒廣告就init
				if (isSecondary) {
					// With no ad to show, a load starts for the matching slot and the caller gets
					// onAdFailed for this attempt.
					initSecondaryInterstitial(
							activity, AdConfig.getInstance().getAmSecondaryInterstitialId(activity), null);
				} else {
					initPrimaryInterstitial(
							activity, AdConfig.getInstance().getAmPrimaryInterstitialId(activity), null);
				}
				if (callback != null) {
					callback.onAdFailed();
				}
			}
		} else {
			if (callback != null) {
				callback.onAdFailed();
			}
		}
	}

	/**
	 * Loads the primary slot. A blank unitId yields onAdFailed; a null context or an already
	 * filled slot makes no request and yields onAdLoaded immediately.
	 */
	public static void initPrimaryInterstitial(
			Context context, String unitId, InterstitialLoadCallback callback) {
		if (AdValidator.isBlank(unitId)) {
			if (callback != null) {
				callback.onAdFailed();
			}
		} else {
			Log.v("JvL", "Admob init interstitial id: " + unitId);
			if (context != null && primaryInterstitial == null) {
				InterstitialAdLoadCallback adLoadCallback =
						new InterstitialAdLoadCallback() {
							@Override
							public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
								Log.v("JvL", "Admob init interstitial success");
								primaryInterstitial = interstitialAd;
								if (callback != null) {
									callback.onAdLoaded();
								}
							}

							@Override
							public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
								Log.v("JvL", "Admob init interstitial failed: " +
										loadAdError.getCode() + " " + loadAdError.getMessage());
								primaryInterstitial = null;
								if (callback != null) {
									callback.onAdFailed();
								}

							}
						};
				InterstitialAd.load(
						context, unitId, new AdRequest.Builder().build(),
						adLoadCallback);
			} else {
				if (callback != null) {
					callback.onAdLoaded();
				}
			}
		}
	}

	/**
	 * Uses the same loading rules as the primary slot, but a blank unitId, a null context or a
	 * filled slot returns without calling callback at all.
	 */
	public static void initSecondaryInterstitial(
			Context context, String unitId, InterstitialLoadCallback callback) {
		if (!AdValidator.isBlank(unitId) && context != null &&
				secondaryInterstitial == null) {
			InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					secondaryInterstitial = interstitialAd;
					if (callback != null) {
						callback.onAdLoaded();
					}
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					Log.v("JvL", "Admob init interstitial failed: " +
							loadAdError.getCode() + " " + loadAdError.getMessage());
					secondaryInterstitial = null;
					if (callback != null) {
						callback.onAdFailed();
					}

				}
			};
			InterstitialAd.load(
					context, unitId, new AdRequest.Builder().build(),
					adLoadCallback);
		}
	}
}
