/*
 * Outcome of one banner load: shown, or failed so that a fallback may follow.
 */
package ads;

public interface BannerCallback {
    void onAdLoaded();
    void onAdFailed();
}
