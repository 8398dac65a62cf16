/*
 * Last step of the interstitial fallback chain, created by FallbackToThirdNetwork when adList[1]
 * fails. It reaches the request settings through two previousStep hops.
 */
package ads;

/**
 * Listens to adList[2]. A failure tries adList[3], the last network.
 */
public class FallbackToFourthNetwork implements AdClosedCallback {
    public final FallbackToThirdNetwork previousStep;

    public FallbackToFourthNetwork(FallbackToThirdNetwork previousStep) {
        this.previousStep = previousStep;
    }

    @Override
    public void onAdFailed() {
        AdConfig config = AdConfig.getInstance();
        if (config.adList.size() > 3) {
            // The stored closing callback from showInterstitialAd is passed on instead of a new
            // step, so a close or failure of adList[3] leads straight to onDismissed.
            AdMediationHelper.showInterstitial(previousStep.previousStep.activity, previousStep.previousStep.skipAd, config.adList.get(3), previousStep.previousStep.useSecondary, previousStep.previousStep.callback);
        } else {
            // Tất cả đều failed
            if (previousStep.previousStep.dismissCallback != null) {
                previousStep.previousStep.dismissCallback.onDismissed();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (previousStep.previousStep.dismissCallback != null) {
            previousStep.previousStep.dismissCallback.onDismissed();
        }
    }
}
