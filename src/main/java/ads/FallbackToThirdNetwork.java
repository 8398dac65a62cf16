/*
 * Middle step of the interstitial fallback chain, created by FallbackToSecondNetwork when
 * adList[0] fails. It holds only that step, reads activity, skipAd, useSecondary and
 * dismissCallback from it, and passes itself to FallbackToFourthNetwork so the last step can reach
 * the same settings.
 */
package ads;

/**
 * Listens to adList[1]. A failure tries adList[2], or the chain ends with a dismiss.
 */
public class FallbackToThirdNetwork implements AdClosedCallback {
    public final FallbackToSecondNetwork previousStep;

    public FallbackToThirdNetwork(FallbackToSecondNetwork previousStep) {
        this.previousStep = previousStep;
    }

    @Override
    public void onAdFailed() {
        AdConfig config = AdConfig.getInstance();
        if (config.adList.size() > 2) {
            AdMediationHelper.showInterstitial(previousStep.activity, previousStep.skipAd, config.adList.get(2), previousStep.useSecondary, new FallbackToFourthNetwork(this));
        } else {
            // Tất cả đều failed
            if (previousStep.dismissCallback != null) {
                previousStep.dismissCallback.onDismissed();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (previousStep.dismissCallback != null) {
            previousStep.dismissCallback.onDismissed();
        }
    }
}
