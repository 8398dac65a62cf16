/*
 * On a final failure, the wrapped callback gets the flag from the last attempt made, not the
 * first. The flag passed into this chain's own onFailed is forwarded only when the list has one
 * entry or none.
 */
package ads;

import android.app.Activity;

import java.util.List;

/**
 * Walks adIds from index 1 to 3 through AdMediationHelper.showRewarded. The next id is tried on
 * onFailed whatever the flag is. onRewarded ends the chain at once.
 */
public class RewardedFallbackChain implements RewardCallback {
    public final RewardCallback callback;
    public final List adIds;
    public final Activity activity;

    public RewardedFallbackChain(RewardCallback callback, List adIds, Activity activity) {
        this.callback = callback;
        this.adIds = adIds;
        this.activity = activity;
    }

    @Override
    public void onRewarded() {
        if (callback != null) callback.onRewarded();
    }

    @Override
    public void onFailed(boolean success) {
        if (adIds.size() > 1) {
            // Example: adIds [a, b, c] tries b, and if that fails, c; if c fails too, size 3 is
            // not above 3 and the wrapped callback gets onFailed with the flag from c.
            AdMediationHelper.showRewarded(activity, (String) adIds.get(1), new RewardCallback() {
                @Override
                public void onRewarded() {
                    if (callback != null) callback.onRewarded();
                }

                @Override
                public void onFailed(boolean success) {
                    if (adIds.size() > 2) {
                        AdMediationHelper.showRewarded(activity, (String) adIds.get(2), new RewardCallback() {
                            @Override
                            public void onRewarded() {
                                if (callback != null) callback.onRewarded();
                            }

                            @Override
                            public void onFailed(boolean success) {
                                if (adIds.size() > 3) {
                                    // Index 3 receives the wrapped callback itself, so its result
                                    // ends the chain.
                                    AdMediationHelper.showRewarded(activity, (String) adIds.get(3), callback);
                                } else if (callback != null) {
                                    callback.onFailed(success);
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onFailed(success);
                    }
                }
            });
        } else {
            if (callback != null) callback.onFailed(success);
        }
    }
}
