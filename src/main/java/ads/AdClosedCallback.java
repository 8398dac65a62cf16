package ads;

/**
 * onAdFailed: nothing was shown, the next network may try. onAdClosed: the ad was hidden (or
 * skipped), the chain ends.
 */
public interface AdClosedCallback {
    void onAdFailed();

    void onAdClosed();
}
