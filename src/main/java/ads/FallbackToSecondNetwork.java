/*
 * First step of the interstitial fallback chain built by AdMediationHelper.showInterstitialAd. It
 * stores the request settings once: activity, skipAd, which AdMob interstitial to use, the dismiss
 * callback and the final closing callback. FallbackToThirdNetwork and FallbackToFourthNetwork read
 * these settings back through previousStep instead of copying them.
 */
package ads;

import android.app.Activity;

/**
 * Listens to the interstitial of adList[0]. A failure moves to adList[1]. A close, or running
 * out of networks, ends in dismissCallback.
 */
public class FallbackToSecondNetwork implements AdClosedCallback {
    public final DismissCallback dismissCallback;
    public final Activity activity;
    public final boolean skipAd;
    public final boolean useSecondary;
    /**
     * This class never calls callback itself; FallbackToFourthNetwork hands it to the last network
     * in the list.
     */
    public final AdClosedCallback callback;

    public FallbackToSecondNetwork(DismissCallback dismissCallback, Activity activity, boolean skipAd, boolean useSecondary, AdClosedCallback callback) {
        this.dismissCallback = dismissCallback;
        this.activity = activity;
        this.skipAd = skipAd;
        this.useSecondary = useSecondary;
        this.callback = callback;
    }

    @Override
    public void onAdFailed() {
        AdConfig config = AdConfig.getInstance();
        if (config.adList.size() > 1) {
            AdMediationHelper.showInterstitial(activity, skipAd, config.adList.get(1), useSecondary, new FallbackToThirdNetwork(this));
        } else {
            // Tất cả đều failed
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }
}
