package ads;

/**
 * Last fallback step, for adTypes[3].
 */
public class ShowFallbackStep3 implements AdClosedCallback {
    public final ShowFallbackStep2 previousStep;

    public ShowFallbackStep3(ShowFallbackStep2 previousStep) {
        this.previousStep = previousStep;
    }

    @Override
    public void onAdFailed() {
        AdConfig config = AdConfig.getInstance();
        if (config.adList.size() > 3) {
            // This is handed the plain first callback, which dismisses on both failure and close,
            // so the chain ends after this attempt.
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
