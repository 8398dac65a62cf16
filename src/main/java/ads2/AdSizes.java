package ads2;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

/**
 * Wraps an SDK ad size together with a small set of preset sizes.
 */
@Deprecated
public final class AdSizes {

    /** banner Ad size*/
    @RecentlyNonNull
    public static final AdSizes banner = new AdSizes(320, 50, "mb");

    /** adaptive banner Ad size */
    @RecentlyNonNull
    public static final AdSizes adaptiveBanner = new AdSizes(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT, "mb");

    /** medium rectangle Ad size*/
    @RecentlyNonNull
    public static final AdSizes mediumRectangle = new AdSizes(300, 250, "as");

    /** full banner Ad size */
    @RecentlyNonNull
    public static final AdSizes fullBanner = new AdSizes(468, 60, "as");

    /** Leader board Ad size */
    @RecentlyNonNull
    public static final AdSizes leaderboard = new AdSizes(728, 90, "as");

    /** wide sky scraper Ad size */
    @RecentlyNonNull
    public static final AdSizes wideSkyscraper = new AdSizes(160, 600, "as");

    public final AdSize adSize;

    // The type tag is accepted but not used.
    public AdSizes(int width, int height, String type) {
        // Builds the SDK size from the raw width and height only, so two instances with equal
        // dimensions but different tags compare equal.
        this.adSize = new AdSize(width, height);
    }

    public AdSizes(@RecentlyNonNull AdSize size) {
        this.adSize = size;
    }

    @Override
    public boolean equals(@RecentlyNonNull Object o) {
        // Equality and hashing both delegate to the wrapped size, so instances built from equal
        // sizes are interchangeable as map keys.
        if (!(o instanceof AdSizes)) {
            return false;
        }
        AdSizes that = (AdSizes)o;
        return adSize.equals(that.adSize);
    }

    @Override
    public int hashCode() {
        return adSize.hashCode();
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        return adSize.toString();
    }

}
