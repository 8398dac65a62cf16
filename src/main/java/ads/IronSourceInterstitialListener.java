package ads;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * IronSource interstitial, as AppLovinInterstitialListener for MAX: a close reports onAdClosed and loads
 * the next one; a show failure reports onAdFailed; a load failure only logs.
 */
public class IronSourceInterstitialListener implements LevelPlayInterstitialListener {
    public final AdClosedCallback listener;

    public IronSourceInterstitialListener(AdClosedCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        Log.v("AdsLog", "IronSource interstitial loadFailed: " + error.getErrorMessage());
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        IronSource.loadInterstitial();
        if (listener != null) listener.onAdFailed();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (listener != null) listener.onAdClosed();
        IronSource.loadInterstitial();
    }
}
