/*
 * Reloads the shared AppLovin interstitial when posted after a retry delay.
 */
package ads;

public class InterstitialRetry implements Runnable {

    @Override
    public void run() {
        AppLovinAds.interstitialAd.loadAd();
    }
}
