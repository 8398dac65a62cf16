/*
 * Reports an IronSource rewarded video's outcome to a ResultCallback: the reward sets the shared
 * IronSourceAds.rewardEarned flag, a close passes that flag on, and a show failure reports false.
 */
package ads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import callbacks.ResultCallback;

/**
 * IronSource rewarded video, as AppLovinRewardedListener for MAX: the reward sets IronSourceAds.rewardEarned
 * and the close reports it.
 */
public class IronSourceRewardedListener implements LevelPlayRewardedVideoListener {
    public final ResultCallback callback;

    public IronSourceRewardedListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        IronSourceAds.rewardEarned = true;
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        // A failed show reports false whatever the flag holds.
        if (callback != null) callback.onResult(false);
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        // The static flag is passed on as it stands, so the result depends on onAdRewarded having
        // run before the close.
        if (callback != null) callback.onResult(IronSourceAds.rewardEarned);
    }
}
