package ads;

/**
 * The default ad ids, still encrypted (MainApplication sets the AdMob ones; initAdSdks puts stored
 * ids over them). One holder for the names the code uses: AdKeys and DefaultAdUnits
 * (amBanner = bannerKey, amInterstitial = interstitialKey, amNative = nativeKey, amRewarded =
 * rewardedKey). Empty means no id.
 */
public class AdKeys {
    public static String bannerKey = "", interstitialKey = "", nativeKey = "", appKey = "", rewardedKey = "",
            rewardedInterstitialKey = "", nativeAdKey = "", appOpenKey = "", secondaryBannerKey = "", trackingKey = "";
    public static String amHomeInterstitial = "", alBanner = "", alNative = "", isId = "", mpBanner = "",
            mpRectangle = "", mpRewarded = "", mpNative = "";
}
