package app.template.listener;

import ads.AdMediationHelper;
import ads.RewardCallback;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;

public class TemplateSelectCallback implements RewardCallback {
    public final TemplateListActivity activity;
    public final int position;

    public TemplateSelectCallback(TemplateListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onRewarded() {
        // When the rewarded ad is shown, only the position is recorded; ResultCallback opens the
        // editor once the ad is closed.
        activity.selectedIndex = position;
    }

    @Override
    public void onFailed(boolean retry) {
        // No rewarded ad was shown: the editor opens from the interstitial's completion callback,
        // whatever the value of retry.
        AdMediationHelper.showInterstitialAd(activity,()->{
            activity.openEditor(CommonUtils.absoluteUrl(activity.templates.get(position).getLink()));
        }, false, false);
    }
}
