/*
 * Dispatches a click by its fixed actionId. Id 0 shows an interstitial followed by the template
 * flow of PermissionRequestCallback. Id 1 shows the policy page in a dialog when a link is set and
 * the network is up. Any other id shows an interstitial followed by StoragePermissionCallback mode
 * 2, which falls into that class's default: stickerMode -1, then save.
 */
package app.home2;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import ads.AdMediationHelper;

import cover.maker.face.sweet.sefies.R;

import app.camera.CameraHelper;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class PolicyClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int actionId;

    public PolicyClickListener(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AdMediationHelper.showInterstitialAd(this.activity, new PermissionRequestCallback(
                        this.activity, 1), false, false);
                break;
            case 1:
                HomeActivity context = this.activity;
                // With an empty policy link the click does nothing, not even a message.
                if (!CameraHelper.isEmpty(context.policyLink)) {
                    String link = context.policyLink;
                    // When offline, no dialog is built and the toast is the only feedback.
                    if (CameraHelper.isNetworkAvailable(context)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                        // The view is inflated with a null root because the AlertDialog supplies
                        // its parent once setView is called.
                        View viewlayout = context.getLayoutInflater().inflate(
                                R.layout.wdpolicy_view, null, false);
                        WebView webView = viewlayout.findViewById(R.id.webview);
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        // JavaScript is enabled before loading so that scripted page content runs.
                        // The stored link is first passed through api.ServerAddress.address, and
                        // its result is what gets loaded.
                        webView.loadUrl(api.ServerAddress.address(link));
                        dialog.setView(viewlayout);
                        // A button with a null listener still dismisses an AlertDialog, so Agree
                        // only closes the dialog.
                        dialog.setNegativeButton("Agree", null);
                        dialog.show();
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.connection_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                AdMediationHelper.showInterstitialAd(this.activity, new StoragePermissionCallback(
                        this.activity, 2), false, false);
                break;
        }
    }
}
