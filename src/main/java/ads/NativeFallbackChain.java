/*
 * Catches a native ad failure and retries with the ids at positions 1, 2 and 3 of the list given
 * at construction. Each retry goes through AdMediationHelper.loadNative with the same container,
 * layout and skip flag. Any success goes straight to the wrapped handler, and running out of ids
 * reports onAdFailed. Unlike the banner chain, it leaves container visibility alone.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

public class NativeFallbackChain implements AdResultHandler {
    public final AdResultHandler callback;
    public final List adIds;
    public final Activity activity;
    public final ViewGroup container;
    public final int layoutId;
    public final boolean skipAd;

    public NativeFallbackChain(AdResultHandler callback, List adIds, Activity activity, ViewGroup container, int layoutId, boolean skipAd) {
        this.callback = callback;
        this.adIds = adIds;
        this.activity = activity;
        this.container = container;
        this.layoutId = layoutId;
        this.skipAd = skipAd;
    }

    @Override
    public void onAdResult(Object data) {
        if (callback != null) callback.onAdResult(data);
    }

    @Override
    public void onAdFailed() {
        // Example: with adIds of size 3 it tries index 1, then index 2; if both fail, size 3 is
        // not above 3 and the wrapped handler gets onAdFailed.
        if (adIds.size() > 1) {
            // Entries are cast to String, so a list holding anything else throws
            // ClassCastException when that position is reached.
            AdMediationHelper.loadNative(activity, (String) adIds.get(1), container, layoutId, skipAd, new AdResultHandler() {
                @Override
                public void onAdResult(Object data) {
                    if (callback != null) callback.onAdResult(data);
                }

                @Override
                public void onAdFailed() {
                    if (adIds.size() > 2) {
                        AdMediationHelper.loadNative(activity, (String) adIds.get(2), container, layoutId, skipAd, new AdResultHandler() {
                            @Override
                            public void onAdResult(Object data) {
                                if (callback != null) callback.onAdResult(data);
                            }

                            @Override
                            public void onAdFailed() {
                                if (adIds.size() > 3) {
                                    // Index 3 uses the wrapped handler directly, so nothing else
                                    // is tried after it.
                                    AdMediationHelper.loadNative(activity, (String) adIds.get(3), container, layoutId, skipAd, callback);
                                } else if (callback != null) {
                                    callback.onAdFailed();
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            });
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }
}
