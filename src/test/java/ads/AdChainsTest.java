/*
 * Exercises the ad layer's show and load entry points under Robolectric, where ad loads get no
 * fill, and records every callback in events. setUp clears the static managers and timing fields
 * and sets the unit keys so each test starts from the same state. Ad callbacks are posted to the
 * main looper, so each test calls idle() before asserting. One test plants its own RewardedAd so
 * that exactly one ad fills.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad entries against the stand-ins, which never fill. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class AdChainsTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // These statics outlive a single test. Without this reset, a manager or timestamp from one
        // test would carry into the next.
        AdConfig.instance = null;
        RewardedAdManager.instance = null;
        InterstitialAdManager.primaryInterstitial = null;
        // With a zero interval and a zero last-show time, the first interstitial may be tried at
        // once.
        InterstitialAdManager.minShowInterval = 0;
        InterstitialAdManager.lastShowTime = 0;
        AppLovinAds.interstitialAd = null;
        AdKeys.bannerKey = "banner";
        AdKeys.interstitialKey = "inter";
        AdKeys.alInterstitial = "al-inter";
        AdKeys.rewardedKey = "reward";
        // setup() takes the activity through create, start and resume, so it is live and not
        // finishing when ads are requested.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper. An assertion made before this would see no
        // callbacks yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialWithNoFillWalksTheNetworksAndDismissesOnce() {
        // Three networks are tried in this order. With none filling, the chain must try each one
        // and still call the dismissal callback exactly once, not once per network.
        AdConfig.getInstance().setAdList(new ArrayList<>(Arrays.asList("am", "al", "is")));
        AdMediationHelper.showInterstitialAd(activity, () -> events.add("dismissed"), false, false);
        idle();
        assertEquals(Arrays.asList("dismissed"), events);
    }

    @Test
    public void bannerWithNoFillHidesItsContainer() {
        AdConfig.getInstance().setAdList(new ArrayList<>(Arrays.asList("am")));
        FrameLayout container = new FrameLayout(activity);
        AdMediationHelper.loadBannerAd(activity, container, 1);
        idle();
        // A failed banner leaves its container GONE, so the empty container takes no space.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void rewardedWithNoFillFallsBackToTheInterstitialAndTheAction() {
        // RewardedFallbackChain walks this list when the first network fails.
        List<String> networks = Arrays.asList("am", "al", "mp");
        // The end of the chain as TemplateSelectCallback has it: interstitial, then the action.
        RewardCallback last = new RewardCallback() {
            @Override
            public void onFailed(boolean retry) {
                // The retry flag is ignored. Reaching this point means every rewarded network
                // failed, and the interstitial's own no-fill then runs the action.
                AdMediationHelper.showInterstitialAd(activity, () -> events.add("action"), false, false);
            }

            @Override
            public void onRewarded() {
                events.add("rewarded");
            }
        };
        AdMediationHelper.showRewarded(activity, "am", new RewardedFallbackChain(last, networks, activity));
        idle();
        // Only "action" is expected. Seeing "rewarded" would mean a reward was granted without any
        // fill.
        assertEquals(Arrays.asList("action"), events);
    }

    @Test
    public void rewardedThatRewardsReachesOnResultTrue() {
        RewardedAdManager manager = RewardedAdManager.getInstance();
        // The listener receives the flag that RewardedAdCallback reports. "result true" means the
        // reward was recorded before the close.
        manager.rewardListener = rewarded -> events.add("result " + rewarded);
        // Only here does a rewarded ad fill: it rewards and closes when shown.
        manager.rewardedAd = new RewardedAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity a, OnUserEarnedRewardListener listener) {
                listener.onUserEarnedReward(null);
                // The reward is granted first and the dismissal follows, so the callback already
                // knows the user earned it when the ad closes.
                callback.onAdDismissedFullScreenContent();
            }
        };
        // Without this line, show() would call dismissal on a null callback.
        manager.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(manager, activity));
        // A null final callback is fine here because the ad fills, so the chain never reaches its
        // end.
        AdMediationHelper.showRewarded(activity, "am", new RewardedFallbackChain(null, Arrays.asList("am"), activity));
        idle();
        assertEquals(Arrays.asList("result true"), events);
    }

    @Test
    public void insideTheMinimumIntervalTheInterstitialReportsClosed() {
        boolean[] shown = {false};
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity a) {
                shown[0] = true;
            }
        };
        // Setting the last show to now with a 60000 ms interval puts this call inside the window,
        // at 0 ms elapsed of 60000.
        InterstitialAdManager.minShowInterval = 60000;
        InterstitialAdManager.lastShowTime = System.currentTimeMillis();
        InterstitialAdManager.showInterstitial(activity, new AdClosedCallback() {
            @Override
            public void onAdFailed() {
                events.add("failed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        }, false, ad, false);
        // Inside the window the manager reports closed rather than failed and never shows the ad,
        // so callers carry on as if it had run. This happens synchronously, which is why no idle()
        // is needed.
        assertEquals(Arrays.asList("closed"), events);
        assertFalse(shown[0]);
    }
}
