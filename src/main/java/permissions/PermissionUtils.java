/*
 * Answers two questions: whether every named permission is already held, and whether every result
 * of a finished permission request was a grant.
 */
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** The permission checks. */
public class PermissionUtils {

    /**
     * Stops at the first permission that is not granted. With no permissions passed, the loop
     * never runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty results array, which Android returns when the request dialog was interrupted,
        // counts as not granted. This is the opposite of hasPermissions, which returns true for an
        // empty list.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
