/*
 * Holds one shared set of ad unit ids and the network order list, created lazily by getInstance
 * and read by other classes such as BannerFallbackChain and AppLovinNativeListener. Each getter
 * turns a stored id into a usable one through AdManager, and falls back to an AdKeys entry when
 * nothing was stored. setAdIds is the write path. It stores the ids, starts IronSource and the
 * AppLovin interstitial when given an Activity, points RewardedAdManager at the AdMob rewarded
 * unit and may preload the interstitial chain. setAdList records the network order that the banner
 * fallback chain later walks by index.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

import app.signature.AdManager;
import validation.AdValidator;

public class AdConfig {
    /**
     * The single shared config, created on the first getInstance call and returned on every later
     * one.
     */
    public static AdConfig instance;
    /**
     * Network names in try order: BannerFallbackChain reads positions 1 to 3 from it, and hasSaAds
     * looks for the entry sa.
     */
    public List<String> adList;
    public List<String> backupAdList, rewardAdList, extraAdList, nationAllow, nationForbid;
    /**
     * Values are kept in their stored form and go through decryptWithFlag only when read or when
     * setAdIds starts an SDK; null or empty makes the matching getter use its AdKeys default.
     */
    public String amBannerId, amInterstitialId, amHomeInterstitialId, amRewardedId, amNativeId, fbRewardedId, alBannerId,
            alInterstitialId, alRectangleId, alRewardedId, alNativeId, saId, isId, mpBannerId,
            mpRectangleId, mpInterstitialId, mpRewardedId, mpNativeId;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * A null or empty stored value falls back to decrypt on the AdKeys entry; otherwise the
     * stored value goes through decryptWithFlag with false. Every getter below follows this pattern.
     */
    public String getAdmobBannerId(Context context) {
        String result = "";
        if (amBannerId != null && !amBannerId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, amBannerId, false);
        } else {
            String key = AdKeys.bannerKey;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    /**
     * Reads amHomeInterstitialId, but its fallback is AdKeys.interstitialKey, the same key
     * getAmPrimaryInterstitialId falls back to.
     */
    public String getInterstitialId(Context context) {
        String result = "";
        if (amHomeInterstitialId != null && !amHomeInterstitialId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, amHomeInterstitialId, false);
        } else {
            String key = AdKeys.interstitialKey;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    /**
     * Reads amInterstitialId, the same field as getAmPrimaryInterstitialId, with AdKeys.nativeKey
     * as fallback. The two getters agree when that field is set and differ only when it is empty.
     */
    public String getNativeId(Context context) {
        String result = "";
        if (amInterstitialId != null && !amInterstitialId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, amInterstitialId, false);
        } else {
            String key = AdKeys.nativeKey;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    public String getAdmobRewardId(Context context) {
        String result = "";
        if (amRewardedId != null && !amRewardedId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, amRewardedId, false);
        } else {
            String key = AdKeys.rewardedKey;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    public String getAlInterstitialId(Context context) {
        String result = "";
        if (alInterstitialId != null && !alInterstitialId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, alInterstitialId, false);
        } else {
            String key = AdKeys.alInterstitial;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    public String getAlRectangleId(Context context) {
        String result = "";
        if (alRectangleId != null && !alRectangleId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, alRectangleId, false);
        } else {
            String key = AdKeys.alRectangle;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    public String getAlRewardedId(Context context) {
        String result = "";
        if (alRewardedId != null && !alRewardedId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, alRewardedId, false);
        } else {
            String key = AdKeys.alRewarded;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    public String getFbRewardedId(Context context) {
        String result = "";
        if (fbRewardedId != null && !fbRewardedId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, fbRewardedId, false);
        } else {
            String key = AdKeys.fbRewarded;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    /**
     * Takes mpRewardedId as its stored value and falls back to AdKeys.trackingKey when that field
     * is null or empty.
     */
    public String getTrackingId(Context context) {
        String result = "";
        if (mpRewardedId != null && !mpRewardedId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, mpRewardedId, false);
        } else {
            String key = AdKeys.trackingKey;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    /**
     * When amInterstitialId is empty, this returns the same decrypt result that getInterstitialId
     * returns for an empty amHomeInterstitialId, because both use AdKeys.interstitialKey.
     */
    public String getAmPrimaryInterstitialId(Context context) {
        String result = "";
        if (amInterstitialId != null && !amInterstitialId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, amInterstitialId, false);
        } else {
            String key = AdKeys.interstitialKey;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    /**
     * Same field as getInterstitialId but a different fallback key, so the two return the same
     * value whenever amHomeInterstitialId is set.
     */
    public String getAmSecondaryInterstitialId(Context context) {
        String result = "";
        if (amHomeInterstitialId != null && !amHomeInterstitialId.equals("")) {
            result = AdManager.getInstance().decryptWithFlag(context, amHomeInterstitialId, false);
        } else {
            String key = AdKeys.amHomeInterstitial;
            result = AdManager.getInstance().decrypt(context, key);
        }
        return result;
    }

    /** True when the ad list names "sa". */
    public boolean hasSaAds() {
        // Matching is exact and case-sensitive: an entry "SA" or " sa" gives false, and a null
        // list gives false instead of throwing.
        return adList != null && adList.contains("sa");
    }

    /** MoPub has no SDK here; nothing to start. */
    public void initMopub(Context context) {
    }

    /**
     * False for a null list and for an empty one; a single entry is enough for true.
     */
    public boolean hasAdList() {
        if (adList != null && adList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Stores the given values and starts an SDK only when its decoded value is non-empty and
     * context is an Activity; a plain Context skips every SDK start. Always returns 1. The values
     * come in ConfigParser's order: am_ba, am_in, am_home_in, am_vi, am_na, am_oa, same-interstitial
     * flag, fb_ba, fb_re, fb_in, fb_home_in, fb_vi, fb_na, sa_id, al_ba, al_re, al_in, al_vi, al_na,
     * is_id, mp_ba, mp_re, mp_in, mp_vi, mp_na.
     */
    public int setAdIds(Context context, String amBannerId, String amInterstitialId, String amHomeInterstitialId, String amRewardedId, String amNativeId, String amOpenAdId, boolean sameInterstitial, String fbBannerId, String fbRectangleId, String fbInterstitialId, String fbHomeInterstitialId, String fbRewardedId, String fbNativeId, String saId, String alBannerId, String alRectangleId, String alInterstitialId, String alRewardedId, String alNativeId, String isId, String mpBannerId, String mpRectangleId, String mpInterstitialId, String mpRewardedId, String mpNativeId) {
        // MoPub ids are stored as passed; of these, only mpInterstitialId is run through
        // decryptWithFlag, and only when non-empty.
        this.mpBannerId = mpBannerId;
        this.mpRectangleId = mpRectangleId;
        this.mpInterstitialId = mpInterstitialId;
        this.mpNativeId = mpNativeId;
        this.mpRewardedId = mpRewardedId;
        String decodedMpInterstitialId = "";
        if (!(mpInterstitialId == null || mpInterstitialId.equals(""))) {
            decodedMpInterstitialId = AdManager.getInstance().decryptWithFlag(context, this.mpInterstitialId, false);
        }
        // isId is stored in its raw form before decoding, so later reads of the field see the
        // undecoded value.
        this.isId = isId;
        String decodedIsId = "";
        if (!(isId == null || isId.equals(""))) {
            decodedIsId = AdManager.getInstance().decryptWithFlag(context, this.isId, false);
        }
        // The decoded isId value becomes the id passed to IronSourceAds.initIronSource.
        if (decodedIsId != null && !decodedIsId.equals("") && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            // Runs before the AppLovin start below; with a plain Context this is skipped while
            // isId stays stored.
            IronSourceAds.initIronSource(activity, decodedIsId);
        }
        this.alBannerId = alBannerId;
        this.alInterstitialId = alInterstitialId;
        this.alRectangleId = alRectangleId;
        this.alRewardedId = alRewardedId;
        this.alNativeId = alNativeId;
        String decodedAlInterstitialId = "";
        // An empty alInterstitialId leaves decodedAlInterstitialId at its initial value and skips
        // the start below.
        if (!(alInterstitialId == null || alInterstitialId.equals(""))) {
            decodedAlInterstitialId = AdManager.getInstance().decryptWithFlag(context, this.alInterstitialId, false);
        }
        // The decoded alInterstitialId starts the AppLovin interstitial.
        if (decodedAlInterstitialId != null && !decodedAlInterstitialId.equals("") && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            // Replaces AppLovinAds.interstitialAd, so each setAdIds call made with an Activity and
            // a non-empty id builds and loads a new interstitial.
            AppLovinAds.initInterstitial(activity, decodedAlInterstitialId);
        }
        this.saId = saId;
        String decodedSaId = "";
        if (!(saId == null || saId.equals(""))) {
            // The decoded sa value stays local; this.saId keeps the stored form.
            decodedSaId = AdManager.getInstance().decryptWithFlag(context, this.saId, false);
        }
        AdValidator.isBlank(decodedSaId);
        this.fbRewardedId = fbRewardedId;
        this.amBannerId = amBannerId;
        this.amInterstitialId = amInterstitialId;
        this.amHomeInterstitialId = amHomeInterstitialId;
        this.amRewardedId = amRewardedId;
        this.amNativeId = amNativeId;
        // Must follow the assignment of this.amRewardedId, since getAdmobRewardId reads that field. An
        // empty field falls back to AdKeys.rewardedKey. Only a non-empty result replaces the
        // RewardedAdManager ad unit.
        String rewardVideoId = getAdmobRewardId(context);
        if (rewardVideoId != null && !rewardVideoId.equals("")) {
            RewardedAdManager.getInstance().adUnitId = rewardVideoId;
        }
        // The check uses the stored, undecoded amInterstitialId.
        if (!sameInterstitial && !AdValidator.isBlank(this.amInterstitialId)) {
            // A true sameInterstitial skips this preload whatever amInterstitialId holds.
            AdMediationHelper.preloadInterstitialChain(context);
        }
        return 1;
    }

    public void setAdList(List<String> list) {
        String str = "";
        // Joins the names for the log with ", " between them but not after the last one; a null
        // list throws NullPointerException here, before adList changes.
        for (int i = 0; i < list.size(); i += 1) {
            String str2 = "";
            if (i != list.size() - 1) {
                str2 = ", ";
            }
            str = new StringBuilder(str).append(list.get(i)).append(str2).toString();
        }
        // Example: the list [a, b, c] logs "ListAd: a, b, c", and an empty list logs "ListAd: "
        // with nothing after it.
        Log.v("AdsLog", "ListAd: " + str);
        // Keeps the caller's list object itself, so later edits to that list change the order the
        // fallback chains see.
        adList = list;
    }
}
