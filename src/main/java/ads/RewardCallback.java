package ads;

/**
 * InterstitialFallbackChain moves on after onAdResult and stops at onAdFailed.
 */
public interface RewardCallback {
    void onAdResult(boolean success);

    void onAdFailed();
}
