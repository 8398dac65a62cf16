/*
 * Reports whether an interstitial load succeeded or failed, with no details.
 */
package ads;

public interface InterstitialLoadCallback {
    void onAdLoaded();

    void onAdFailed();
}
