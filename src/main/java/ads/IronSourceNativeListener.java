package ads;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * The IronSource rectangle shown in place of a native ad: the view was already handed over, so only
 * a load failure is reported, as onAdFailed.
 */
public class IronSourceNativeListener implements LevelPlayBannerListener {
    public final AdResultHandler callback;

    public IronSourceNativeListener(AdResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        Log.v("AdsLog", "IronSource native failed: " + error.getErrorMessage());
        if (callback != null) callback.onAdFailed();
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {
    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {
    }
}
