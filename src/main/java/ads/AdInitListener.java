/*
 * Logs completion of Mobile Ads SDK initialization through one shared stateless instance; the
 * logged flag only shows whether a status object arrived.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
	public static final AdInitListener INSTANCE = new AdInitListener();

	@Override
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
		Log.v("JvL", "MobileAds.initialize done " + (initializationStatus != null));
	}
}
