package validation;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The ad layer's checks, written from their callers (imported as util., utils., validation. and
 * app.validation.AdValidator): blank ids, the network, and whether an activity can show an ad.
 */
public class AdValidator {

    /** True for null or "". */
    public static boolean isBlank(String s) {
        return s == null || s.equals("");
    }

    public static boolean isInvalid(String s) {
        return isBlank(s);
    }

    public static boolean isEmpty(String s) {
        return isBlank(s);
    }

    /** AdBannerFragment fetches the house ads when the link is not blank ("!isValid(link)"). */
    public static boolean isValid(String s) {
        return isBlank(s);
    }

    /** BaseActivity runs the update check only with a network. */
    public static boolean isValid(Context context) {
        return isNetworkAvailable(context);
    }

    /** A connection that is still connecting counts as available; any exception gives false. */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /** An ad is shown only over a live activity. */
    public static boolean isAllowed(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
