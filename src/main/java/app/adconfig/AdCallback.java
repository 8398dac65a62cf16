package app.adconfig;

import android.content.Context;

/** Holds the config's hide_ad_home and hide_my_ad flags. */
public final class AdCallback {
    private static final AdCallback INSTANCE = new AdCallback();
    public int adFlag = -1;
    public boolean hideMyAd;

    public static AdCallback getInstance() {
        return INSTANCE;
    }

    public void setVisibility(Context context, boolean hideMyAd) {
        this.hideMyAd = hideMyAd;
    }
}
