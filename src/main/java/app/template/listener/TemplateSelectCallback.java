package app.template.listener;

import ads.AdMediationHelper;
import ads.RewardCallback;

import kotlin.reflect.p_2;

import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;

public class TemplateSelectCallback implements RewardCallback {
    public final TemplateListActivity activity;
    public final int position;

    public TemplateSelectCallback(TemplateListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdFailed() {
        // When the ad fails, only the position is recorded and nothing is opened.
        activity.selectedIndex = position;
    }

    @Override
    public void onAdResult(boolean fullyWatched) {
        // The editor opens from the interstitial's completion callback, whatever the value of
        // fullyWatched.
        AdMediationHelper.showInterstitialAd(activity,()->{
            activity.openEditor(p_2.r(activity.templates.get(position).getLink()));
        }, false, false);
    }
}
