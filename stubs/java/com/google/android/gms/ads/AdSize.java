// Stand-in for the Google Mobile Ads SDK (AdMob), not the real SDK: only the members the app calls; ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** AUTO_HEIGHT counts as the 50 dp banner height. */
    public int getHeightInPixels(Context context) {
        int dp = height == AUTO_HEIGHT ? 50 : height;
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
