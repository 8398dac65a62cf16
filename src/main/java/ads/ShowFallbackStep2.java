package ads;

/**
 * Third step of the chain. A failure tries adTypes[2], or the chain ends with a dismiss.
 */
public class ShowFallbackStep2 implements AdClosedCallback {
    public final ShowFallbackStep1 previousStep;

    public ShowFallbackStep2(ShowFallbackStep1 previousStep) {
        this.previousStep = previousStep;
    }

    @Override
    public void onAdFailed() {
        AdConfig config = AdConfig.getInstance();
        if (config.adList.size() > 2) {
            // Each step holds the step before it, so the original arguments stay reachable.
            AdMediationHelper.showInterstitial(previousStep.activity, previousStep.skipAd, config.adList.get(2), previousStep.useSecondary, new ShowFallbackStep3(this));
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
