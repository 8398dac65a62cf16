package ads;

/**
 * The default ad ids, still encrypted (MainApplication sets the AdMob ones; initAdSdks puts stored
 * ids over them). Empty means no id.
 */
public class AdKeys {
    public static String bannerKey = "", interstitialKey = "", nativeKey = "", appKey = "", rewardedKey = "",
            alInterstitial = "", alRectangle = "", alRewarded = "", fbRewarded = "", trackingKey = "";
    public static String amHomeInterstitial = "", alBanner = "", alNative = "", isId = "", mpBanner = "",
            mpRectangle = "", mpRewarded = "", mpNative = "";
}
