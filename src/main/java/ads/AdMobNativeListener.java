/*
 * Handles native ad load failures by logging the error code and passing the failure to an optional
 * AdResultHandler; successful loads keep the inherited AdListener behaviour.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdMobNativeListener extends AdListener {
	public final AdResultHandler callback;

	public AdMobNativeListener(AdResultHandler callback) {
		this.callback = callback;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		Log.v("JvL", "Admob Native View failed: " + error.getCode());
		if (callback != null) {
			callback.onAdFailed();
		}
	}
}
