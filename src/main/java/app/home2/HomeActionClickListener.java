/*
 * Routes a home-screen button click by its fixed actionId. Every branch shows an interstitial
 * through AdMediationHelper and passes it a callback object that carries the follow-up work, so
 * this listener does no work of its own. One instance serves one button.
 */
package app.home2;

import android.view.View;

import ads.AdMediationHelper;
import app.home.ActionHandler;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class HomeActionClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int actionId;

    public HomeActionClickListener(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0, 1 and 2 each pick their own follow-up. Any other id, negatives included, falls to
        // default, which uses StoragePermissionCallback mode 0: it sets stickerMode to 1 and
        // saves. Id 0 uses mode 1, which opens the ratio fragment once the Create permission set
        // is held.
        switch (this.actionId) {
            case 0:
                AdMediationHelper.showInterstitialAd(this.activity, new StoragePermissionCallback(
                        this.activity, 1), false, false);
                break;
            case 1:
                AdMediationHelper.showInterstitialAd(this.activity,
                        new ActionHandler(this.activity),
                        false, false);
                break;
            case 2:
                AdMediationHelper.showInterstitialAd(this.activity, new PermissionRequestCallback(
                        this.activity, 0), false, false);
                break;
            default:
                AdMediationHelper.showInterstitialAd(this.activity, new StoragePermissionCallback(
                        this.activity, 0), false, false);
                break;
        }
    }
}
