/*
 * Keeps one shared instance that holds an ad flag and the hideMyAd switch; each setVisibility call
 * overwrites hideMyAd.
 */
package app.adconfig;

import android.content.Context;

/** Holds the config's hide_ad_home and hide_my_ad flags. */
public final class AdVisibility {
    private static final AdVisibility INSTANCE = new AdVisibility();
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int adFlag = -1;
    public boolean hideMyAd;

    public static AdVisibility getInstance() {
        return INSTANCE;
    }

    public void setVisibility(Context context, boolean hideMyAd) {
        this.hideMyAd = hideMyAd;
    }
}
