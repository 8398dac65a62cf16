/*
 * Click handler for the positive button of the optional-update dialog. It first notifies the
 * DismissCallback, if one was given, so the caller can continue its flow, and then opens the store
 * page; the activity stays open.
 */
package app.adconfig;

import android.app.Activity;
import android.content.DialogInterface;

import ads.DismissCallback;

public final class UpdateClickListener implements DialogInterface.OnClickListener {
    public final DismissCallback callback;
    public final Activity activity;
    public final String packageName;

    public UpdateClickListener(DismissCallback callback, Activity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDismissed();
        }
        UpdateHelper.openStore(activity, packageName);
    }
}
