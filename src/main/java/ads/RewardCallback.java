package ads;

/**
 * onRewarded: an ad was shown, the chain stops. onFailed: nothing was shown, the next network
 * is tried (retry: a load may make a later try work).
 */
public interface RewardCallback {
    void onFailed(boolean retry);

    void onRewarded();
}
