/*
 * Catches a banner failure and tries the networks at AdConfig adList positions 1, 2 and 3 in turn
 * through AdMediationHelper.loadBanner. Any success goes straight to the wrapped callback, and
 * running out of entries reports onAdFailed. The list is read from AdConfig at every step, not
 * captured, so changes between attempts are seen.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerFallbackChain implements BannerCallback {
    public final BannerCallback callback;
    public final ViewGroup container;
    public final Activity activity;
    public final int adFormat;
    public final boolean skipAd;

    public BannerFallbackChain(BannerCallback callback, ViewGroup container, Activity activity, int adFormat, boolean skipAd) {
        this.callback = callback;
        this.container = container;
        this.activity = activity;
        this.adFormat = adFormat;
        this.skipAd = skipAd;
    }

    @Override
    public void onAdLoaded() {
        if (callback != null) callback.onAdLoaded();
    }

    @Override
    public void onAdFailed() {
        // Example: adList [a, b] retries with b. If that fails, size 2 is not above 2, so the
        // wrapped callback gets onAdFailed. A null adList throws here.
        if (AdConfig.getInstance().adList.size() > 1) {
            // A failed network may have hidden the container, as AppLovinAds.loadBanner does, so
            // it is shown again before the next try.
            container.setVisibility(View.VISIBLE);
            AdMediationHelper.loadBanner(activity, container, adFormat, skipAd, AdConfig.getInstance().adList.get(1), new BannerCallback() {
                @Override
                public void onAdLoaded() {
                    if (callback != null) callback.onAdLoaded();
                }

                @Override
                public void onAdFailed() {
                    if (AdConfig.getInstance().adList.size() > 2) {
                        container.setVisibility(View.VISIBLE);
                        AdMediationHelper.loadBanner(activity, container, adFormat, skipAd, AdConfig.getInstance().adList.get(2), new BannerCallback() {
                            @Override
                            public void onAdLoaded() {
                                if (callback != null) callback.onAdLoaded();
                            }

                            @Override
                            public void onAdFailed() {
                                if (AdConfig.getInstance().adList.size() > 3) {
                                    container.setVisibility(View.VISIBLE);
                                    // Position 3 gets the wrapped callback itself, so its success
                                    // or failure ends the chain; entries past index 3 are never
                                    // tried.
                                    AdMediationHelper.loadBanner(activity, container, adFormat, skipAd, AdConfig.getInstance().adList.get(3), callback);
                                } else if (callback != null) {
                                    callback.onAdFailed();
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            });
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }
}
