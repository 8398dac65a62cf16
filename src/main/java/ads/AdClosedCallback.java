package ads;

/**
 * InterstitialListener2 calls only onAdClosed, when the ad is hidden.
 */
public interface AdClosedCallback {
    void onAdDismissed();

    void onAdClosed();
}
