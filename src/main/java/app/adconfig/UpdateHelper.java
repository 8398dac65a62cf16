/*
 * Holds the listener that ConfigCallback reads and provides the static steps around a config
 * fetch: failure handling, the update prompt and opening the store. showUpdateDialog reads the
 * u_id and update_info values that ConfigParser.parseUpdateStatus saved and chooses between an
 * optional dialog, a forced dialog and an immediate onDismissed. The positive buttons use
 * UpdateClickListener and StoreExitListener, both of which end in openStore.
 */
package app.adconfig;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.applovin.impl.mediation.debugger.c_2;
import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import java.util.Objects;

import ads.DismissCallback;

import utils.AlertDialogHelper;
import utils.PrefsHelper;

public class UpdateHelper {
    public UpdateListener listener;

    /**
     * ConfigCallback and handleFailure cast any non-null listener to ActivityUpdateListener, so
     * another implementation fails there.
     */
    public interface UpdateListener {
        void onUpdateNeeded();

        void onNoUpdateNeeded();
    }

    /**
     * Logs the throwable when one is given and always broadcasts failure with update status 0, so
     * receivers hear about network errors and non-success responses alike. A null updateHelper
     * throws before the broadcast.
     */
    public static void handleFailure(UpdateHelper updateHelper, Context context, Throwable t) {
        Objects.requireNonNull(updateHelper);
        if (t != null) {
            t.printStackTrace();
            Log.v("JvL", "onDownloadFailure Caused: " + t.getLocalizedMessage());
        }
        ConfigParser.sendUpdateBroadcast(context, false, 0);
        UpdateListener updateListener = updateHelper.listener;
        if (updateListener != null) {
            ActivityUpdateListener activityListener = (ActivityUpdateListener) updateListener;
            Objects.requireNonNull(activityListener.activity);
            Objects.requireNonNull(activityListener.activity);
        }
    }

    /**
     * Reads the state saved by parseUpdateStatus. It shows an optional dialog for 1 and a forced
     * one with "Quit" for 2. Otherwise it calls onDismissed directly. Example: with u_id 12, current
     * 10 and update_info 2, the forced dialog is shown.
     */
    public static void showUpdateDialog(Activity activity, int currentVersionCode, final DismissCallback callback) {
        int latestCode = activity.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).getInt("u_id", 0);
        // A missing u_id reads as 0, which never exceeds a positive version code, so no dialog
        // appears before the first successful parse.
        if (latestCode > currentVersionCode) {
            int isUpgrade = activity.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).getInt("update_info", 0);
            String des = PrefsHelper.getString(activity, "des");
            String pkg = PrefsHelper.getString(activity, "package");
            String icon = PrefsHelper.getString(activity, "icon");
            String appName = PrefsHelper.getString(activity, "app_name");
            String updateTitle = PrefsHelper.getString(activity, "update_title");
            String updateButton = PrefsHelper.getString(activity, "update_button");
            if (isUpgrade == 1) {
                AlertDialogHelper.showDialog(activity, updateTitle, "Update app", appName, des, updateButton,
                        "Cancel", false,
                        icon,
                        new UpdateClickListener(callback, activity, pkg),
                        new com.applovin.impl.sdk.b.UpdateCancelClickListener(callback, 2));
            } else {
                if (isUpgrade == 2) {
                    AlertDialogHelper.showDialog(activity, updateTitle, "Update app", appName, des, updateButton,
                            "Quit", false,
                            icon,
                            new StoreExitListener(activity, pkg),
                            new c_2(activity, 2));
                } else {
                    // Any other stored status lets the caller continue at once.
                    callback.onDismissed();
                }
            }
        } else {
            callback.onDismissed();
        }
    }

    /**
     * Tries the market URI first. If no activity handles it, it falls back to the web store URL,
     * and if that launch also fails it shows a toast.
     */
    public static void openStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            launchActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                launchActivity(context, intent);
            } catch (Exception e1) {
                Toast.makeText(context, context.getString(R.string.cannot_open_browser), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void launchActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; the intents built in openStore are never null.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
