/*
 * Builds and shows an AlertDialog from text fields that each have a fallback, and keeps the dialog
 * in a static field so other code can reach it.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/** The update dialog; the last one shown is kept in dialog. */
public class AlertDialogHelper {
    public static AlertDialog dialog;

    public static void showDialog(Activity activity, String title, String header, String appName, String des, String positive,
                                  String negative, boolean cancelable, String iconUrl,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // An empty title falls back to header. A non-empty appName goes above des with a blank
        // line between them, so "Cover" and "New" give "Cover\n\nNew". Each call overwrites the
        // field, and an earlier dialog is not closed here.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? header : title)
                .setMessage(TextUtils.isEmpty(appName) ? des : appName + "\n\n" + des)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }
}
