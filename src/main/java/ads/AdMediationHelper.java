/*
 * Loads stored ad unit ids and network order lists into AdKeys and AdConfig, starts the AdMob and
 * AppLovin SDKs, and then requests and shows banner, native, rewarded and interstitial ads. The
 * per-network methods take a two-letter code (am, al, is, fb, sa, mp) and branch on it, getting
 * ids from AdConfig getters or AdManager decrypt calls. Interstitial showing walks AdConfig.adList
 * through FallbackToSecondNetwork and the steps it creates, while banners hand the rest of the
 * list to BannerFallbackChain. Ready ads, last show times and the current banner host are kept in
 * static fields of AppLovinAds, IronSourceAds, InterstitialAdManager and RewardedAdManager, which
 * these methods read and overwrite.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;

import cover.maker.face.sweet.sefies.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.adconfig.ConfigParser;
import app.home.ActionHandler;
import fbads.FacebookRewardedManager;
import callbacks.ResultCallback;
import validation.AdValidator;
import utils.PrefsHelper;
import app.signature.AdManager;

/**
 * Main helper class for ad initialization and display.
 */
public class AdMediationHelper {

    /**
     * Must run before any ad is requested: it points PrefsHelper at the given preferences file and
     * copies each non-blank stored id over the matching AdKeys field. Keys that are
     * missing or blank leave the existing default in place.
     */
    public static void initAdSdks(Context context, String prefsName) {
        // PREFS_NAME is a static field, so the name stays in effect for every later PrefsHelper
        // call in the process, not only for the reads in this method.
        PrefsHelper.PREFS_NAME = prefsName;
        String vAmBanner = PrefsHelper.getString(context, "am_ba");
        if (!AdValidator.isBlank(vAmBanner)) {
            AdKeys.bannerKey = vAmBanner;
        }
        String vAmInterstitial = PrefsHelper.getString(context, "am_in");
        if (!AdValidator.isBlank(vAmInterstitial)) {
            AdKeys.interstitialKey = vAmInterstitial;
        }
        // am_home_in fills its own field, separate from am_in, so the two AdMob interstitial ids
        // can differ.
        String vAmHomeInterstitial = PrefsHelper.getString(context, "am_home_in");
        if (!AdValidator.isBlank(vAmHomeInterstitial)) {
            AdKeys.amHomeInterstitial = vAmHomeInterstitial;
        }
        // AdKeys.nativeKey is the fallback that loadNative decrypts when AdConfig.amNativeId is
        // null or empty.
        String vAmNativeId = PrefsHelper.getString(context, "am_na");
        if (!AdValidator.isBlank(vAmNativeId)) {
            AdKeys.nativeKey = vAmNativeId;
        }
        String vAmRewardId = PrefsHelper.getString(context, "am_vi");
        if (!AdValidator.isBlank(vAmRewardId)) {
            AdKeys.rewardedKey = vAmRewardId;
        }
        String amAppOpenAd = PrefsHelper.getString(context, "am_oa");
        // Only the blank check runs here, so the value is read and then dropped; no AdKeys
        // field changes for this key.
        AdValidator.isBlank(amAppOpenAd);

        // Of the fb_* keys, only fb_vi further down is written into AdKeys; the others are
        // read and checked and nothing more.
        String fbBanner = PrefsHelper.getString(context, "fb_ba");
        AdValidator.isBlank(fbBanner);
        String fbReward = PrefsHelper.getString(context, "fb_re");
        AdValidator.isBlank(fbReward);
        String fbInter = PrefsHelper.getString(context, "fb_in");
        AdValidator.isBlank(fbInter);
        String fbHomeInterstitial = PrefsHelper.getString(context, "fb_home_in");
        AdValidator.isBlank(fbHomeInterstitial);
        String fbNative = PrefsHelper.getString(context, "fb_na");
        AdValidator.isBlank(fbNative);
        String vFbRewarded = PrefsHelper.getString(context, "fb_vi");
        if (!AdValidator.isBlank(vFbRewarded)) {
            AdKeys.fbRewarded = vFbRewarded;
        }
        // sa_id, like am_oa, is read and checked but is not stored anywhere.
        String vStartIoId = PrefsHelper.getString(context, "sa_id");
        AdValidator.isBlank(vStartIoId);

        // Read straight from SharedPreferences under PrefsHelper.PREFS_NAME, so the line above must
        // already have set that name. A value of zero or less keeps the current show intervals.
        long perInner = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).getLong("per_inner", 0);
        if (perInner > 0) {
            // Example: a stored per_inner of 30000 sets all three minShowInterval fields to 30000.
            // showInterstitial compares that against System.currentTimeMillis differences, so more
            // than 30 seconds must pass between AppLovin or IronSource shows.
            setCacheTime(perInner);
        }

        // Each AppLovin id here becomes an AdKeys fallback, such as alBanner in loadBanner and
        // alNative in loadNative, which AdManager.decrypt receives when the matching AdConfig
        // field is null or empty.
        String vAlBannerId = PrefsHelper.getString(context, "al_ba");
        if (!AdValidator.isBlank(vAlBannerId)) {
            AdKeys.alBanner = vAlBannerId;
        }
        String vAlRectangleId = PrefsHelper.getString(context, "al_re");
        if (!AdValidator.isBlank(vAlRectangleId)) {
            AdKeys.alRectangle = vAlRectangleId;
        }
        String vAlInterId = PrefsHelper.getString(context, "al_in");
        if (!AdValidator.isBlank(vAlInterId)) {
            AdKeys.alInterstitial = vAlInterId;
        }
        String vAlRewardId = PrefsHelper.getString(context, "al_vi");
        if (!AdValidator.isBlank(vAlRewardId)) {
            AdKeys.alRewarded = vAlRewardId;
        }
        String vAlNativeId = PrefsHelper.getString(context, "al_na");
        if (!AdValidator.isBlank(vAlNativeId)) {
            AdKeys.alNative = vAlNativeId;
        }

        // is_id is the only IronSource value read here. This method starts the AdMob and AppLovin
        // SDKs but not IronSource.
        String vIronId = PrefsHelper.getString(context, "is_id");
        if (!AdValidator.isBlank(vIronId)) {
            AdKeys.isId = vIronId;
        }

        // mp_ba, mp_re and mp_na become the AdKeys fallbacks decrypted in the mp branches of
        // loadBanner and loadNative, and mp_vi fills AdKeys.mpRewarded.
        String mpBanner = PrefsHelper.getString(context, "mp_ba");
        if (!AdValidator.isBlank(mpBanner)) {
            AdKeys.mpBanner = mpBanner;
        }
        String mpRectangle = PrefsHelper.getString(context, "mp_re");
        if (!AdValidator.isBlank(mpRectangle)) {
            AdKeys.mpRectangle = mpRectangle;
        }
        // mp_in is the one mp key that is only checked and never stored.
        String mpInter = PrefsHelper.getString(context, "mp_in");
        AdValidator.isBlank(mpInter);
        String vMpRewardId = PrefsHelper.getString(context, "mp_vi");
        if (!AdValidator.isBlank(vMpRewardId)) {
            AdKeys.mpRewarded = vMpRewardId;
        }
        String mpNative = PrefsHelper.getString(context, "mp_na");
        if (!AdValidator.isBlank(mpNative)) {
            AdKeys.mpNative = mpNative;
        }
        // ad_type_list is a JSON array of network codes in order of preference. For example,
        // ["al","am"] makes AppLovin the first choice for banners, interstitial shows and the
        // preload, with AdMob as the fallback.
        String adOrder = PrefsHelper.getString(context, "ad_type_list");
        if (!AdValidator.isBlank(adOrder)) {
            try {
                JSONArray jsonArray = new JSONArray(adOrder);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.optString(i);
                    list.add(s);
                }
                // setAdList runs only after the whole array has been read, so a JSON error leaves
                // the previous adList unchanged.
                AdConfig.getInstance().setAdList(list);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // This uses the same parse-or-keep rule through parseStringList: on bad JSON the stack
        // trace is printed and the old backupAdList stays. nation_allow and nation_forbid below
        // follow the same rule.
        String rewardOrder = PrefsHelper.getString(context, "ad_reward_type_list");
        if (!AdValidator.isBlank(rewardOrder)) {
            try {
                AdConfig.getInstance().backupAdList = parseStringList(rewardOrder);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        String allow = PrefsHelper.getString(context, "nation_allow");
        if (!AdValidator.isBlank(allow)) {
            try {
                AdConfig.getInstance().nationAllow = parseStringList(allow);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        String forbid = PrefsHelper.getString(context, "nation_forbid");
        if (!AdValidator.isBlank(forbid)) {
            try {
                AdConfig.getInstance().nationForbid = parseStringList(forbid);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // Unlike the ids above, app_id has no blank check. It reaches changeAppId exactly as read,
        // before the AdMob SDK is initialized.
        String appId = PrefsHelper.getString(context, "app_id");


        ConfigParser.changeAppId(context, appId);
        MobileAds.initialize(context, AdInitListener.INSTANCE);

        // The MAX mediation provider is set on the SDK instance before initializeSdk. The
        // completion callback is empty, so nothing here waits for AppLovin to finish starting.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, ad -> {
        });
        // The interstitial preload starts only after every stored id and the ad type order above
        // are in place, because the chain reads adList and the resolved ids.
        preloadInterstitialChain(context);
        // loadKey runs last, after the interstitial preload has been requested. The decrypt and
        // decryptWithFlag calls in the load methods also go through AdManager.getInstance().
        AdManager adManager = AdManager.getInstance();
        adManager.loadKey(context);
    }

    /**
     * Copies one interval into three static minShowInterval fields so the interstitial throttles
     * share the same length. AppLovin and IronSource compare it in showInterstitial against
     * elapsed System.currentTimeMillis time, so 60000 means more than a minute must pass between
     * shows.
     */
    public static void setCacheTime(long v) {
        InterstitialAdManager.minShowInterval = v;
        AppLovinAds.minShowInterval = v;
        IronSourceAds.minShowInterval = v;
    }

    /**
     * Returns the entries of a JSON array as strings in array order. For example, ["am","is"]
     * gives [am, is] and [] gives an empty list. Text that is not a JSON array throws
     * JSONException to the caller, and initAdSdks catches it and prints the stack trace.
     */
    public static List<String> parseStringList(String arrayInput) throws JSONException {
        List<String> tmpResult;
        JSONArray jsonArray;
        jsonArray = new JSONArray(arrayInput);
        tmpResult = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            String itemStr = jsonArray.optString(index);
            tmpResult.add(itemStr);
        }
        return tmpResult;
    }


    // Load
    public static void loadBannerAd(Activity activity, ViewGroup bannerContainer, int bannerType) {
        // When ads are turned off in the config, only AdMob is tried and no fallback follows.
        // Otherwise the first configured type goes first and BannerFallbackChain handles the
        // rest. adList must not be empty, or get(0) throws.
        if (AdConfig.getInstance().hasAdList() == false) {
            loadBanner(activity, bannerContainer, bannerType, false, "am", null);
        } else {
            // skipAd is passed as false both here and to the chain built here, so this entry point
            // never hides the container up front.
            loadBanner(activity, bannerContainer, bannerType, false, AdConfig.getInstance()
                .adList.get(0), new BannerFallbackChain(null, bannerContainer
                , activity, bannerType, false));
        }
    }

    // load banner 1-2-3
    public static void loadBanner(Activity context, ViewGroup adContainer, int bannerType, boolean skipAd, String adType, BannerCallback callback) {
        // skipAd counts as success: the container is hidden and onAdLoaded fires, so a caller
        // waiting on the result sees a load, not a failure.
        if (skipAd == true) {
            adContainer.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAdLoaded();
            }
        } else {
            // A null code reports failure without touching the container, which lets the caller
            // try another network.
            if (adType == null) {
                if (callback != null) {
                    callback.onAdFailed();
                }
            } else {
                if (adType.equals("am") == true) {
                    String id = AdConfig.getInstance().getAdmobBannerId(context);
                    if (skipAd == true) {
                        adContainer.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                    } else {
                        // A blank id or no connectivity hides the container and reports failure,
                        // and no AdView is created in that case.
                        if (AdValidator.isBlank(id) || AdValidator.isNetworkAvailable(context) == false) {
                            adContainer.setVisibility(View.GONE);
                            if (callback != null) {
                                callback.onAdFailed();
                            }
                        } else {
                            Log.v("JvL", "Admob banner id: " + id);
                            AdView adView = new AdView(context);
                            adView.setAdUnitId(id);
                            // bannerType picks the size: 2 gives MEDIUM_RECTANGLE (300x250), 3
                            // gives SMART_BANNER, and 1 gives BANNER (320x50). Any other value
                            // reaches loadAd with no size set by this code.
                            if (bannerType == 2) {
                                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            } else if (bannerType == 3) {
                                adView.setAdSize(AdSize.SMART_BANNER);
                            } else if (bannerType == 1) {
                                adView.setAdSize(AdSize.BANNER);
                            }
                            // The view is added to the container before the request starts.
                            // Success and failure are reported by BannerAdListener, which holds
                            // the same container and callback.
                            adView.setAdListener(new BannerAdListener(adContainer, callback));
                            adContainer.addView(adView);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        }
                    }
                } else if (adType.equals("sa") == true) {
                    // sa and fb banners fail at once so the caller can move to the next network.
                    // The same happens for any unrecognized code in the final else.
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else if (adType.equals("fb") == true) {
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else if (adType.equals("al") == true) {
                    // Type 2 uses the rectangle unit, and every other type uses the banner
                    // unit loaded at size 1.
                    if (bannerType == 2) {
                        String id = AdConfig.getInstance().getAlRectangleId(context);
                        AppLovinAds.loadBanner(context, adContainer, 2, id, callback);
                    } else {
                        AdConfig config = AdConfig.getInstance();

                        // A non-empty AdConfig.alBannerId goes through decryptWithFlag with false;
                        // otherwise the AdKeys.alBanner default goes through decrypt.
                        String idToUse = (config.alBannerId != null && !config.alBannerId.equals(""))
                            ? AdManager.getInstance().decryptWithFlag(context, config.alBannerId, false)
                            : AdManager.getInstance().decrypt(context, AdKeys.alBanner);
                        AppLovinAds.loadBanner(context, adContainer, 1, idToUse, callback);
                    }
                } else if (adType.equals("is") == true) {
                    // Without a network, IronSource reports failure and also hides the container
                    // when one is given.
                    if (AdValidator.isNetworkAvailable(context) == false) {
                        if (adContainer != null) {
                            adContainer.setVisibility(View.GONE);
                        }
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    } else {
                        // The banner recorded under the last activity hash is destroyed first. The
                        // static fields are then overwritten with this activity, container and
                        // type, so IronSourceAds tracks only one banner host at a time.
                        IronSourceAds.destroyBanner(IronSourceAds.activityHash);
                        Log.v("JvL", "IronSource load banner");
                        IronSourceAds.loadBanner(context, adContainer, bannerType, callback);
                        IronSourceAds.activityHash = context.hashCode();
                        IronSourceAds.bannerContainer = adContainer;
                        IronSourceAds.bannerType = bannerType;
                    }
                } else if (adType.equals("mp") == true) {
                    // Only the id lookup runs here. No banner is loaded, so failure is reported and
                    // the fallback chain moves on.
                    if (bannerType == 2) {
                        AdConfig config = AdConfig.getInstance();

                        if (config.mpRectangleId != null && !config.mpRectangleId.equals("")) {
                            AdManager.getInstance().decryptWithFlag(context, config.mpRectangleId, false);
                        } else {
                            AdManager.getInstance().decrypt(context, AdKeys.mpRectangle);
                        }
                    } else {
                        AdConfig config = AdConfig.getInstance();

                        if (config.mpBannerId != null && !config.mpBannerId.equals("")) {
                            AdManager.getInstance().decryptWithFlag(context, config.mpBannerId, false);
                        } else {
                            AdManager.getInstance().decrypt(context, AdKeys.mpBanner);
                        }
                    }
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else {
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            }
        }
    }

    // load a native ad (or a rectangle banner in its place) and hand the view to the callback
    public static void loadNative(Activity activity, String adType, ViewGroup adContainer, int layoutId, boolean skipAd, AdResultHandler callback) {
        if (adType == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (adType.equals("am") == true) {
            // Uses the same id order as the AppLovin banner: a non-empty AdConfig.amNativeId goes
            // through decryptWithFlag with false, and otherwise AdKeys.nativeKey goes through
            // decrypt.
            AdConfig config = AdConfig.getInstance();
            String id;
            if (config.amNativeId != null && !config.amNativeId.equals("")) {
                id = AdManager.getInstance().decryptWithFlag(activity, config.amNativeId, false);
            } else {
                id = AdManager.getInstance().decrypt(activity, AdKeys.nativeKey);
            }
            // With no native id, a MEDIUM_RECTANGLE AdView using the AdMob banner id is built and
            // passed to onAdResult in its place. If that id is blank as well, failure is reported.
            if (AdValidator.isBlank(id) == true) {
                String rectangleId = AdConfig.getInstance().getAdmobBannerId(activity);
                if (AdValidator.isBlank(rectangleId) == true) {
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else {
                    Log.v("JvL", "Admob native rectangle id: " + rectangleId);
                    AdView adView = new AdView(activity);
                    adView.setAdUnitId(rectangleId);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    if (callback != null) {
                        callback.onAdResult(adView);
                    }
                }
            } else {
                Log.v("JvL", "Admob native id: " + id);
                // The request uses the native id, and AdMobNativeListener receives the same
                // callback so it can report the load outcome.
                new AdLoader.Builder(activity, id).forNativeAd(new com.applovin.exoplayer2.i.n_2(callback, 2))
                    .withAdListener(new AdMobNativeListener(callback)).build().loadAd(new AdRequest.Builder().build());
            }
        } else if (adType.equals("sa") == true) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (adType.equals("fb") == true) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (adType.equals("al") == true) {
            AdConfig config = AdConfig.getInstance();
            String id;
            if (config.alNativeId != null && !config.alNativeId.equals("")) {
                id = AdManager.getInstance().decryptWithFlag(activity, config.alNativeId, false);
            } else {
                id = AdManager.getInstance().decrypt(activity, AdKeys.alNative);
            }
            if (AdValidator.isBlank(id) == true) {
                // With a blank AppLovin native id, a rectangle view loaded with the AppLovin
                // rectangle id is used instead.
                AppLovinAds.loadRectangleView(activity, AdConfig.getInstance().getAlRectangleId(activity), callback);
            } else {
                Log.v("JvL", "Applovin getNativeView id: " + id);
                // The MaxNativeAdLoader is created once and kept in AppLovinAds, so it keeps the
                // id from the first call. Later calls only replace the listener and load again.
                if (AppLovinAds.nativeAdLoader == null) {
                    AppLovinAds.nativeAdLoader = new MaxNativeAdLoader(id, activity);
                    AppLovinAds.nativeAdLoader.setRevenueListener(com.applovin.exoplayer2.d.NoOpRevenueListener.INSTANCE);
                }
                AppLovinAds.nativeAdLoader.setNativeAdListener(new AppLovinNativeListener(callback, activity));
                // layoutId must name a layout that contains ad_headline, ad_body, ad_sponsor,
                // ad_app_icon, media_view_container, ad_options_view and ad_call_to_action,
                // because the binder maps each native ad part to one of those view ids.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId).setTitleTextViewId(R.id.ad_headline)
                    .setBodyTextViewId(R.id.ad_body).setAdvertiserTextViewId(R.id.ad_sponsor)
                    .setIconImageViewId(R.id.ad_app_icon).setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.ad_call_to_action).build();
                AppLovinAds.nativeAdLoader.loadAd(new MaxNativeAdView(binder, activity));
            }
        } else if (adType.equals("is") == true) {
            // Without a network, the IronSource path fails before touching the shared banner
            // fields.
            if (AdValidator.isNetworkAvailable(activity) == false) {
                if (callback != null) {
                    callback.onAdFailed();
                }
            } else {
                // IronSource serves the native slot as a RECTANGLE banner layout. The previous
                // banner is destroyed first, the new layout goes to onAdResult right after its
                // listener is attached, and the static fields record this host with type 2.
                IronSourceAds.destroyBanner(IronSourceAds.activityHash);
                IronSourceAds.bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
                IronSourceAds.bannerLayout.setLevelPlayBannerListener(new IronSourceNativeListener(callback));
                Log.v("JvL", "IronSource NATIVE loadBanner");
                if (callback != null) {
                    callback.onAdResult(IronSourceAds.bannerLayout);
                }
                IronSourceAds.activityHash = activity.hashCode();
                IronSourceAds.bannerContainer = adContainer;
                IronSourceAds.bannerType = 2;
            }
        } else if (adType.equals("mp") == true) {
            // Only the id lookup runs here; no ad loads, so failure is reported.
            AdConfig config = AdConfig.getInstance();
            if (config.mpNativeId != null && !config.mpNativeId.equals("")) {
                AdManager.getInstance().decryptWithFlag(activity, config.mpNativeId, false);
            } else {
                AdManager.getInstance().decrypt(activity, AdKeys.mpNative);
            }
            if (callback != null) {
                callback.onAdFailed();
            }
        } else {
            // An unrecognized code reports failure and loads nothing.
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    /**
     * Calls initRewarded for each recognized code in adTypes, in list order. Unknown codes are
     * skipped without any callback, a null list does nothing, and a duplicate code initializes
     * that network again.
     */
    public static void initAllRewarded(Activity context, List<String> adTypes, ResultCallback rewardCallback) {
        if (adTypes != null) {
            for (String st : adTypes) {
                if (st.equals("am") == true) {
                    initRewarded(context, rewardCallback, "am");
                } else if (st.equals("fb") == true) {
                    initRewarded(context, rewardCallback, "fb");
                } else if (st.equals("al") == true) {
                    initRewarded(context, rewardCallback, "al");
                } else if (st.equals("is") == true) {
                    initRewarded(context, rewardCallback, "is");
                } else if (st.equals("sa") == true) {
                    initRewarded(context, rewardCallback, "sa");
                } else if (st.equals("mp") == true) {
                    initRewarded(context, rewardCallback, "mp");
                }
            }
        }
    }

    // used for when showing a rewarded ad
    public static void initRewarded(Activity context, ResultCallback rewardCallback, String adType) {
        if (adType.equals("am") == true) {
            // The id and listener are stored on the shared RewardedAdManager, so each call
            // replaces the ones set by the previous call.
            String id = AdConfig.getInstance().getAdmobRewardId(context);
            Log.v("JvL", "Admob init reward id: " + id);
            RewardedAdManager.getInstance().adUnitId = id;
            RewardedAdManager.getInstance().loadRewardedAd(context);
            RewardedAdManager.getInstance().rewardListener = rewardCallback;
        } else if (adType.equals("sa") == true) {
            // nothing to initialize for this type
        } else if (adType.equals("al") == true) {
            String id = AdConfig.getInstance().getAlRewardedId(context);
            AppLovinAds.initRewarded(context, id, rewardCallback);
        } else if (adType.equals("is") == true) {
            // IronSource gets only a listener that wraps rewardCallback. It is set on IronSource
            // itself, so a later call replaces it.
            IronSource.setLevelPlayRewardedVideoListener(new IronSourceRewardedListener(rewardCallback));
        } else if (adType.equals("fb") == true) {
            String id = AdConfig.getInstance().getFbRewardedId(context);
            FacebookRewardedManager.loadRewarded(context, id, rewardCallback);
        } else if (adType.equals("mp") == true) {
            AdConfig.getInstance().initMopub(context);
        } else {
            // An unrecognized code reports false at once.
            if (rewardCallback != null) {
                rewardCallback.onResult(false);
            }
        }
    }


    /**
     * Shows a ready rewarded ad for one network code. onFailed(true) is reported when no ad was
     * ready to show. onFailed(false) is reported for a null, blank-id, sa, mp or unrecognized
     * code, and for fb when there is no network or the ad is invalidated. onRewarded is called as
     * soon as the show call returns, not after the user finishes the ad.
     */
    public static void showRewarded(Activity activity, String adType, RewardCallback callback) {
        if (adType == null) {
            if (callback != null) {
                callback.onFailed(false);
            }
        } else if (adType.equals("am") == true) {
            String id = AdConfig.getInstance().getAdmobRewardId(activity);
            if (AdValidator.isBlank(id) == true) {
                Log.v("JvL", "Admob onFailedReward empty id");
                if (callback != null) {
                    callback.onFailed(false);
                }
            } else {
                // With no ad object held, a new AdMob load starts and onFailed(true) is reported.
                if (RewardedAdManager.getInstance().rewardedAd != null) {
                    RewardedAdManager.getInstance().rewardEarned = false;
                    RewardedAdManager.getInstance().rewardedAd.show(activity, new ActionHandler(RewardedAdManager.getInstance()));
                    if (callback != null) {
                        callback.onRewarded();
                    }
                } else {
                    Log.v("JvL", "Admob onFailedReward");
                    RewardedAdManager.getInstance().loadRewardedAd(activity);
                    if (callback != null) {
                        callback.onFailed(true);
                    }
                }
            }

        } else if (adType.equals("sa") == true) {
            if (callback != null) {
                callback.onFailed(false);
            }
        } else if (adType.equals("al") == true) {
            String id = AdConfig.getInstance().getAlRewardedId(activity);
            Log.v("JvL", "Applovin reward id: " + id);
            if (AdValidator.isBlank(id) == true) {
                if (callback != null) {
                    callback.onFailed(false);
                }
            } else {
                // When no ad object exists yet, one is created and this try reports failure.
                if (AppLovinAds.rewardedAd == null) {
                    AppLovinAds.initRewarded(activity, id, AppLovinAds.rewardCallback);
                    if (callback != null) {
                        callback.onFailed(true);
                    }
                } else {
                    // An existing AppLovin ad that is not ready, or a lost connection, reports
                    // true without starting a new load here.
                    if (AppLovinAds.rewardedAd.isReady() == false || AdValidator.isNetworkAvailable(activity) == false) {
                        if (callback != null) {
                            callback.onFailed(true);
                        }
                    } else {
                        AppLovinAds.rewardEarned = false;
                        AppLovinAds.rewardedAd.showAd();
                        if (callback != null) {
                            callback.onRewarded();
                        }
                    }
                }
            }
        } else if (adType.equals("is") == true) {
            // IronSource has no id check, so availability alone decides. An unavailable video
            // reports true without a new load here.
            if (IronSource.isRewardedVideoAvailable() == true) {
                IronSourceAds.rewardEarned = false;
                IronSource.showRewardedVideo();
                if (callback != null) {
                    callback.onRewarded();
                }
            } else {
                Log.v("JvL", "IronSource onFailedReward");
                if (callback != null) {
                    callback.onFailed(true);
                }
            }
        } else if (adType.equals("fb") == true) {
            String id = AdConfig.getInstance().getFbRewardedId(activity);
            Log.v("JvL", "FB reward id: " + id);
            // rewardEarned is cleared before the id check, so it resets even when this call goes
            // on to fail.
            FacebookRewardedManager.rewardEarned = false;
            if (AdValidator.isBlank(id) == true) {
                if (callback != null) {
                    callback.onFailed(false);
                }
            } else {
                if (FacebookRewardedManager.rewardedAd == null) {
                    FacebookRewardedManager.loadRewarded(activity, id, FacebookRewardedManager.resultListener);
                    if (callback != null) {
                        callback.onFailed(true);
                    }
                } else {
                    if (!AdValidator.isNetworkAvailable(activity)) {
                        if (callback != null) {
                            callback.onFailed(false);
                        }
                    } else {
                        // An invalidated ad reports false and is not reloaded. An ad that is
                        // neither invalidated nor loaded gets loadAd and reports true.
                        if (FacebookRewardedManager.rewardedAd.isAdInvalidated()) {
                            if (callback != null) {
                                callback.onFailed(false);
                            }
                        } else if (FacebookRewardedManager.rewardedAd.isAdLoaded() == true) {
                            FacebookRewardedManager.rewardedAd.show();
                            if (callback != null) {
                                callback.onRewarded();
                            }
                        } else {
                            FacebookRewardedManager.rewardedAd.loadAd();
                            if (callback != null) {
                                callback.onFailed(true);
                            }
                        }
                    }
                }
            }
        } else if (adType.equals("mp") == true) {
            // mp runs initMopub and reports false each time.
            AdConfig.getInstance().initMopub(activity);
            if (callback != null) {
                callback.onFailed(false);
            }
        } else {
            if (callback != null) {
                callback.onFailed(false);
            }
        }
    }


    /**
     * Every result, whether closed or failed, ends in exactly one onDismissed, so the caller can
     * always continue. When ads are enabled, failures move through FallbackToSecondNetwork,
     * FallbackToThirdNetwork and FallbackToFourthNetwork over adList[0..3].
     */
    public static void showInterstitialAd(Activity activity, DismissCallback dismissCallback, boolean skipAd, boolean isSecondary) {
        // This wrapper receives the result directly when there is no list. It is also carried down
        // the chain, where FallbackToFourthNetwork hands it to the last network, so the final
        // close or failure reaches dismissCallback.
        AdClosedCallback callback = new AdClosedCallback() {
            @Override
            public void onAdFailed() {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }


            }

            @Override
            public void onAdClosed() {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }

            }
        };
        // With no list, only AdMob is tried, and a failure ends in a single dismiss with no other
        // network attempted.
        if (AdConfig.getInstance().hasAdList() == false) {
            showInterstitial(activity, skipAd, "am", isSecondary, callback);
        } else {
            AdConfig config = AdConfig.getInstance();
            // Example: with adList [al, am] and AppLovin not ready, al reports onAdFailed and
            // FallbackToSecondNetwork shows am. If am closes, FallbackToThirdNetwork.onAdClosed
            // calls onDismissed once, and if am also fails, the list size of 2 ends the chain with
            // a dismiss.
            showInterstitial(activity, skipAd, config.adList.get(0), isSecondary, new FallbackToSecondNetwork(dismissCallback, activity, skipAd, isSecondary, callback));
        }
    }

    /**
     * skipAd, null, sa, fb and unrecognized codes report closed, so a chain ends there instead of
     * trying the next network. mp, a blank AppLovin id, an ad that is missing or not ready, and
     * IronSource without a network all report failed, which moves the chain on.
     */
    public static void showInterstitial(Activity activity, boolean skipAd, String adType, boolean isSecondary, AdClosedCallback callback) {
        if (skipAd == true) {
            if (callback != null) {
                callback.onAdClosed();
            }
        } else {
            if (adType == null) {
                if (callback != null) {
                    callback.onAdClosed();
                }
            } else {
                if (adType.equals("sa") == true) {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                } else if (adType.equals("am") == true) {
                    // isSecondary chooses between the two AdMob interstitials that
                    // loadInterstitial prepares, and passes the matching flag along.
                    if (isSecondary) {
                        InterstitialAdManager.showInterstitial(activity, callback, skipAd, InterstitialAdManager.secondaryInterstitial, true);
                    } else {
                        InterstitialAdManager.showInterstitial(activity, callback, skipAd, InterstitialAdManager.primaryInterstitial, false);
                    }
                } else if (adType.equals("fb") == true) {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                } else if (adType.equals("al") == true) {
                    String id = AdConfig.getInstance().getAlInterstitialId(activity);
                    Log.v("JvL", "Applovin show interstitial id: " + id);
                    if (AdValidator.isBlank(id) == true) {
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    } else if (AppLovinAds.interstitialAd != null) {
                        // The listener is set before the interval check, so this callback stays
                        // attached to the shared AppLovin interstitial even when this attempt is
                        // throttled or fails.
                        AppLovinAds.interstitialAd.setListener(new AppLovinInterstitialListener(callback));
                        // Example: with minShowInterval 30000 and the last show 20000 ms ago,
                        // 20000 > 30000 is false. The ad is skipped and reported closed, which
                        // ends the chain. lastShowTime is updated only when showAd is called.
                        long actualInterval = System.currentTimeMillis() - AppLovinAds.lastShowTime;
                        if (actualInterval > AppLovinAds.minShowInterval) {
                            if (AppLovinAds.interstitialAd.isReady() == true) {
                                AppLovinAds.interstitialAd.showAd();
                                AppLovinAds.lastShowTime = System.currentTimeMillis();
                            } else {
                                if (callback != null) {
                                    callback.onAdFailed();
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }
                    } else {
                        // With no ad object yet, one is created for the next attempt, and this
                        // attempt fails over to the next network.
                        AppLovinAds.initInterstitial(activity, id);
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    }
                } else if (adType.equals("is") == true) {
                    if (!AdValidator.isNetworkAvailable(activity)) {
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    } else {
                        IronSource.setLevelPlayInterstitialListener(new IronSourceInterstitialListener(callback));
                        // IronSource uses its own lastInterstitialTime, so its throttle is timed
                        // separately from AppLovin's even though setCacheTime gives both the same
                        // length.
                        long actualInterval = System.currentTimeMillis() - IronSourceAds.lastInterstitialTime;
                        if (actualInterval > IronSourceAds.minShowInterval) {
                            if (IronSource.isInterstitialReady() == true) {
                                IronSource.showInterstitial();
                                IronSourceAds.lastInterstitialTime = System.currentTimeMillis();
                            } else {
                                // An interstitial that is not ready starts a load for a later
                                // call, while this call fails over.
                                IronSource.loadInterstitial();
                                if (callback != null) {
                                    callback.onAdFailed();
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }
                    }
                } else if (adType.equals("mp") == true) {
                    // mp reports failure so the chain moves to the next network.
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
            }
        }
    }


    /**
     * Preloads down adList until one succeeds, trying at most four entries. Each next entry is
     * requested only from the previous entry's onAdFailed.
     */
    public static void preloadInterstitialChain(Context context) {
        if (AdConfig.getInstance().hasAdList() == false) {
            // With no list, only AdMob preloads, and it has no callback, so its result is not
            // followed up.
            loadInterstitial(context, "am", null);
        } else {
            AdConfig config = AdConfig.getInstance();
            // The nested callbacks hold the AdConfig instance and read adList when the previous
            // load fails, not when the chain starts.
            loadInterstitial(context, config.adList.get(0), new InterstitialLoadCallback() {
                @Override
                public void onAdLoaded() {
                    // No action on success
                }

                @Override
                public void onAdFailed() {
                    if (config.adList.size() > 1) {
                        loadInterstitial(context, config.adList.get(1), new InterstitialLoadCallback() {
                            @Override
                            public void onAdLoaded() {
                                // No action on success
                            }

                            @Override
                            public void onAdFailed() {
                                if (config.adList.size() > 2) {
                                    loadInterstitial(context, config.adList.get(2), new InterstitialLoadCallback() {
                                        @Override
                                        public void onAdLoaded() {
                                            // No action on success
                                        }

                                        @Override
                                        public void onAdFailed() {
                                            if (config.adList.size() > 3) {
                                                // The fourth entry gets a null callback, so its
                                                // result ends the preload without further steps.
                                                loadInterstitial(context, config.adList.get(3), null);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // only loads, reporting success or failure to the callback
    public static void loadInterstitial(Context context, String adType, InterstitialLoadCallback callback) {
        if (adType == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (adType.equals("sa") == true) {

            // sa and fb fail at once, so the preload moves on to the next list entry.
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (adType.equals("am") == true) {
            // AdMob loads two interstitials. Only the primary reports to the callback; the
            // secondary loads with none, so only the primary's result drives the preload chain.
            String primaryId = AdConfig.getInstance().getAmPrimaryInterstitialId(context);
            InterstitialAdManager.initPrimaryInterstitial(context, primaryId, callback);
            String secondaryId = AdConfig.getInstance().getAmSecondaryInterstitialId(context);
            InterstitialAdManager.initSecondaryInterstitial(context, secondaryId, null);
        } else if (adType.equals("fb") == true) {

            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (adType.equals("al") == true) {

            // al, is and mp report success without loading here, so the preload chain stops at
            // them. showInterstitial later creates the AppLovin ad object or loads the IronSource
            // interstitial when it finds none ready.
            if (callback != null) {
                callback.onAdLoaded();
            }
        } else if (adType.equals("is") == true) {

            if (callback != null) {
                callback.onAdLoaded();
            }
        } else if (adType.equals("mp") == true) {

            if (callback != null) {
                callback.onAdLoaded();
            }
        } else {
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

}
