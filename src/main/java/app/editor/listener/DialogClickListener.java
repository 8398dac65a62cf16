/*
 * Handles a dialog button by action number. Actions 0 and 1 show an interstitial through
 * AdMediationHelper, passing an EffectSelectListener or a ColorPickListener built with action 0.
 * Any other value only clears the activity's removeRequested flag.
 */
package app.editor.listener;

import android.content.DialogInterface;

import ads.AdMediationHelper;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    public final int action;

    public DialogClickListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                AdMediationHelper.showInterstitialAd(activity, new EffectSelectListener(activity, 0), false, false);
                break;
            case 1:
                AdMediationHelper.showInterstitialAd(activity, new ColorPickListener(activity, 0), false, false);
                break;
            default:
                // RemoveViewDialogListener clears this same flag after a confirmed removal.
                this.activity.removeRequested = false;
                break;
        }
    }
}
