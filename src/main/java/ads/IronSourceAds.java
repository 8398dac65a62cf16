/*
 * Static wrapper around the IronSource SDK. initIronSource starts the SDK and loads an
 * interstitial, and loadBanner builds a banner layout and puts it into a container. destroyBanner
 * tears that layout down and can save a container and type under an activity hash in ironModels.
 * bannerLayout is the shared link between loadBanner and destroyBanner.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.photo.frame.model.IronModel;

import java.util.HashMap;

import validation.AdValidator;

public class IronSourceAds {
    public static boolean initialized = false;
    public static IronSourceBannerLayout bannerLayout;
    public static long lastInterstitialTime, lastRewardTime;
    public static ViewGroup bannerContainer;
    public static int bannerType;
    /**
     * Maps a non-zero activity hash to the container and banner type saved when that banner was
     * destroyed; each initIronSource call replaces it with an empty map.
     */
    public static HashMap<Integer, IronModel> ironModels;
    public static int retryCount;
    public static int activityHash;
    public static long minShowInterval;
    public static boolean rewardEarned;

    public static void loadBanner(Activity activity, ViewGroup adLayout, int type, BannerCallback callback) {
        IronSourceBannerLayout banner;
        // Type 2 gives RECTANGLE and 3 gives SMART; any other value, 0 and 1 included, gives the
        // standard BANNER size.
        if (type == 2) {
            banner = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
        } else if (type == 3) {
            banner = IronSource.createBanner(activity, ISBannerSize.SMART);
        } else {
            banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        }
        // Replaces the shared reference, so destroyBanner acts only on the most recently built
        // layout.
        bannerLayout = banner;
        bannerLayout.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.v("AdsLog", new StringBuilder("IronSource banner failed: ").append(ironSourceError.getErrorMessage()).toString());
                // runOnUiThread runs this runnable at once when already on the UI thread and
                // otherwise queues it, so onAdFailed below may fire first.
                activity.runOnUiThread(new com.applovin.exoplayer2.ui.o_2(adLayout, 19));
                if (callback != null) callback.onAdFailed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }
        });
        // With a null adLayout the layout is still created and stored, but it is never added to a
        // view or loaded.
        if (adLayout != null) {
            adLayout.addView(bannerLayout);
            IronSource.loadBanner(bannerLayout);
        }
    }

    public static void initIronSource(Activity activity, String id) {
        // A blank id returns before ironModels is created, so destroyBanner then saves nothing.
        if (AdValidator.isBlank(id)) return;
        Log.v("AdsLog", "IronSource init id: " + id);
        ironModels = new HashMap<>();
        IronSource.init(activity, id, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        // init names the interstitial, rewarded video and banner units, but only the interstitial
        // is loaded here.
        IronSource.loadInterstitial();
    }


    /**
     * Returns false when no banner exists. A non-zero hash (an activity's) saves bannerContainer and
     * bannerType under that key; zero only destroys.
     */
    public static boolean destroyBanner(int hash) {
        IronSourceBannerLayout ironSourceBannerLayout = bannerLayout;
        if (ironSourceBannerLayout == null) {
            return false;
        }
        IronSource.destroyBanner(ironSourceBannerLayout);
        bannerLayout = null;
        // Saving needs a non-zero hash, a map created by initIronSource and a recorded container;
        // the banner is destroyed either way.
        if (hash != 0 && ironModels != null && bannerContainer != null) {
            Log.v("AdsLog", "DestroyBanner put stack " + hash);
            ironModels.put(hash, new IronModel(bannerContainer, bannerType));
        }
        return true;
    }
}
