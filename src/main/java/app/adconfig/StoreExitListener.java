/*
 * Click handler for the positive button of the forced-update dialog: it opens the store page for
 * the given package and then finishes the activity, so the user leaves that screen.
 */
package app.adconfig;

import android.app.Activity;
import android.content.DialogInterface;

public final class StoreExitListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String packageName;

    public StoreExitListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpdateHelper.openStore(activity, packageName);
        activity.finish();
    }
}
