/*
 * Relays banner load results to an optional BannerCallback and, on failure, also hides the
 * container that holds the banner.
 */
package ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
	public final ViewGroup container;
	public final BannerCallback listener;

	public BannerAdListener(ViewGroup container, BannerCallback listener) {
		this.container = container;
		this.listener = listener;
	}

	@Override
	public void onAdLoaded() {
		if (listener != null)
			listener.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		Log.v("JvL", "Admob banner failed: " + error.getCode());
		// GONE, not INVISIBLE, so the empty slot takes no layout space; container must not be null
		// here.
		container.setVisibility(View.GONE);
		if (listener != null) {
			listener.onAdFailed();
		}
	}
}
