package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

import app.signature.AdManager;
import util.StringUtils;
import validation.AdValidator;

/**
 * Process-wide holder of ad unit values, stored as given and decoded on read, plus the fallback
 * source list.
 */
public class AdConfig {
    public static AdConfig instance;
    public List<String> adList;
    public List<String> backupAdList, rewardAdList, extraAdList;
    public String bannerId, nativeId, interstitialId, rewardedId, splashId, secondaryBannerId, consentId,
            rewardedInterstitialId, nativeAdId, appOpenId, extraId, analyticsKey, toastMessage, dialogBody,
            dialogTitle, alertMessage, trackingId, footerText;

    /**
     * Not synchronized: concurrent first calls could each create an instance.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * A null or empty stored value falls back to decryptKey on the AdKeys entry; otherwise the
     * stored value goes through decrypt with false. Every getter below follows this pattern.
     */
    public String getBannerId(Context context) {
        String result = "";
        if (bannerId != null && !bannerId.equals("")) {
            result = AdManager.getInstance().decrypt(context, bannerId, false);
        } else {
            String key = AdKeys.bannerKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getInterstitialId(Context context) {
        String result = "";
        if (interstitialId != null && !interstitialId.equals("")) {
            result = AdManager.getInstance().decrypt(context, interstitialId, false);
        } else {
            String key = AdKeys.interstitialKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getNativeId(Context context) {
        String result = "";
        if (nativeId != null && !nativeId.equals("")) {
            result = AdManager.getInstance().decrypt(context, nativeId, false);
        } else {
            String key = AdKeys.nativeKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getRewardedId(Context context) {
        String result = "";
        if (rewardedId != null && !rewardedId.equals("")) {
            result = AdManager.getInstance().decrypt(context, rewardedId, false);
        } else {
            String key = AdKeys.rewardedKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getRewardedInterstitialId(Context context) {
        String result = "";
        if (rewardedInterstitialId != null && !rewardedInterstitialId.equals("")) {
            result = AdManager.getInstance().decrypt(context, rewardedInterstitialId, false);
        } else {
            String key = AdKeys.rewardedInterstitialKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getNativeAdId(Context context) {
        String result = "";
        if (nativeAdId != null && !nativeAdId.equals("")) {
            result = AdManager.getInstance().decrypt(context, nativeAdId, false);
        } else {
            String key = AdKeys.nativeAdKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getAppOpenId(Context context) {
        String result = "";
        if (appOpenId != null && !appOpenId.equals("")) {
            result = AdManager.getInstance().decrypt(context, appOpenId, false);
        } else {
            String key = AdKeys.appOpenKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getSecondaryBannerId(Context context) {
        String result = "";
        if (secondaryBannerId != null && !secondaryBannerId.equals("")) {
            result = AdManager.getInstance().decrypt(context, secondaryBannerId, false);
        } else {
            String key = AdKeys.secondaryBannerKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    public String getTrackingId(Context context) {
        String result = "";
        if (trackingId != null && !trackingId.equals("")) {
            result = AdManager.getInstance().decrypt(context, trackingId, false);
        } else {
            String key = AdKeys.trackingKey;
            result = AdManager.getInstance().decryptKey(context, key);
        }
        return result;
    }

    /**
     * True only for a non-null, non-empty list. BannerFallbackChain reads adList without this
     * check.
     */
    public boolean hasAdList() {
        if (adList != null && adList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Stores the given values and starts an SDK only when its decoded value is non-empty and
     * context is an Activity; a plain Context skips every SDK start. Always returns 1.
     */
    public int applyConfig(Context context, String bannerId, String nativeId, String interstitialId, String rewardedId, String splashId, String openAdId, boolean disableAppOpen, String secondaryBar, String secondaryInterstitial, String lastInterstitial, String secondaryRewarded, String secondaryBannerId, String openRewardId, String analyticsKey, String consentId, String nativeAdId, String rewardedInterstitialId, String appOpenId, String extraId, String toastMessage, String dialogBody, String dialogTitle, String alertMessage, String trackingId, String footerText) {
        this.dialogBody = dialogBody;
        this.dialogTitle = dialogTitle;
        this.alertMessage = alertMessage;
        this.footerText = footerText;
        this.trackingId = trackingId;
        // Each field is assigned before it is decoded, because decrypt is called on the field, not
        // the parameter.
        String alert = "";
        if (!(alertMessage == null || alertMessage.equals(""))) {
            alert = AdManager.getInstance().decrypt(context, this.alertMessage, false);
        }
        if (alert != null && !alert.equals("") && (context instanceof Activity)) {
            Activity activity = (Activity) context;
        }
        this.toastMessage = toastMessage;
        String toast = "";
        if (!(toastMessage == null || toastMessage.equals(""))) {
            toast = AdManager.getInstance().decrypt(context, this.toastMessage, false);
        }
        // The decoded toastMessage value becomes the id passed to RewardState.initIronSource.
        if (toast != null && !toast.equals("") && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            RewardState.initIronSource(activity, toast);
        }
        this.consentId = consentId;
        this.rewardedInterstitialId = rewardedInterstitialId;
        this.nativeAdId = nativeAdId;
        this.appOpenId = appOpenId;
        this.extraId = extraId;
        String ironKey = "";
        if (!(rewardedInterstitialId == null || rewardedInterstitialId.equals(""))) {
            ironKey = AdManager.getInstance().decrypt(context, this.rewardedInterstitialId, false);
        }
        // The decoded rewardedInterstitialId starts the AppLovin interstitial.
        if (ironKey != null && !ironKey.equals("") && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            AppLovinAds.initInterstitial(activity, ironKey);
        }
        this.analyticsKey = analyticsKey;
        String analytics = "";
        if (!(analyticsKey == null || analyticsKey.equals(""))) {
            analytics = AdManager.getInstance().decrypt(context, this.analyticsKey, false);
        }
        AdValidator.isInvalid(analytics);
        this.secondaryBannerId = secondaryBannerId;
        this.bannerId = bannerId;
        this.nativeId = nativeId;
        this.interstitialId = interstitialId;
        this.rewardedId = rewardedId;
        this.splashId = splashId;
        // Must follow the assignment of this.rewardedId, since getRewardedId reads that field. An
        // empty field falls back to AdKeys.rewardedKey. Only a non-empty result replaces the
        // RewardedAdManager ad unit.
        String rewardVideoId = getRewardedId(context);
        if (rewardVideoId != null && !rewardVideoId.equals("")) {
            RewardedAdManager.getInstance().adUnitId = rewardVideoId;
        }
        // The check uses the stored, undecoded nativeId.
        if (!disableAppOpen && !AdValidator.isInvalid(this.nativeId)) {
            AdMediationHelper.preloadInterstitialChain(context);
        }
        return 1;
    }

    /**
     * list must be non-null. The log puts ", " after every element except the last. The list
     * object itself is kept, not copied.
     */
    public void setAdList(List<String> list) {
        String str = "";
        for (int i = 0; i < list.size(); i += 1) {
            String str2 = "";
            if (i != list.size() - 1) {
                str2 = ", ";
            }
            str = androidx.appcompat.view.b_2.b(StringUtils.builder(str), list.get(i), str2);
        }
        Log.v("AdsLog", "ListAd: " + str);
        adList = list;
    }
}
