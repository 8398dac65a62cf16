/*
 * Reloads the shared AppLovin rewarded ad when posted after a retry delay.
 */
package ads;

public class RewardedRetry implements Runnable {

    @Override
    public void run() {
        AppLovinAds.rewardedAd.loadAd();
    }
}
