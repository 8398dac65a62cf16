/*
 * Handles home menu clicks chosen by a fixed actionId. Id 0 shows an interstitial whose
 * PermissionRequestCallback opens saved edits after a permission check. Id 1 opens a plain-text
 * share chooser that points at the app's store page. Any other id builds a yes/no dialog whose
 * positive button is handled by OpenStoreClickListener. safeStartActivity logs each launch and
 * skips a null intent before starting the activity.
 */
package app.home2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.applovin.impl.privacy.a.OpenStoreClickListener;
import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import ads.AdMediationHelper;
import app.dialog.DismissClickListener;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int actionId;

    public HomeMenuClickListener(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // Mode 2 has no case of its own in PermissionRequestCallback, so it lands in that
                // class's default branch. That branch opens saved edits, or requests the storage
                // set that matches the SDK level.
                AdMediationHelper.showInterstitialAd(this.activity, new PermissionRequestCallback(
                        this.activity, 2), false, false);
                break;
            case 1:
                Activity context = this.activity;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The store page is built from getPackageName, so the shared text follows whatever
                // package id the app is installed under.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, friend, I’m enjoying this app. Check out and try downloading it on the URL below: " + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent.setType("text/plain");
                // createChooser makes the system show an app picker rather than a default target.
                // It always returns an intent, so the null guard in safeStartActivity lets this
                // one through.
                safeStartActivity(context, Intent.createChooser(intent, "Share"));
                break;
            default:
                HomeActivity activity = this.activity;
                OpenStoreClickListener listener = new OpenStoreClickListener(activity, 1);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                // The title is a non-empty literal, so this check passes every time and the title
                // is always set.
                if (!TextUtils.isEmpty("Do you like this app?")) {
                    dialogBuilder.setTitle("Do you like this app?");
                }
                dialogBuilder.setMessage("This action will take you to the google play store");
                // Cancelable is set to true here; kept as is so the dialog keeps its current behaviour.
                dialogBuilder.setCancelable(true);
                // The positive button runs OpenStoreClickListener with mode 1.
                dialogBuilder.setPositiveButton("Ok", listener);
                DismissClickListener disListener = new DismissClickListener();
                // Only this label is read from resources; the title, message and positive label
                // are literals in the code.
                dialogBuilder.setNegativeButton(activity.getText(R.string.negative_dialog_button), disListener);
                dialogBuilder.create().show();
                break;
        }
    }

    /**
     * Writes the log line before the null check, so a null intent is still logged and then returns
     * without starting anything.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        activity.startActivity(intent);
    }
}
