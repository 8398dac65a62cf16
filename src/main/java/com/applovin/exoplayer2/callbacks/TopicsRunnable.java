package com.applovin.exoplayer2.callbacks;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.applovin.exoplayer2.dispatch.ObjectRunnable;
import com.applovin.exoplayer2.video.VideoEvents;
import com.applovin.exoplayer2.video.VideoSize;
import com.applovin.impl.adview.AdViewCallbacks;
import com.applovin.impl.adview.activity.presenter.MaxDebuggerAdActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.SessionManager;
import com.applovin.impl.sdk.TimeoutScheduler;
import com.applovin.impl.sdk.TopicsManager;
import com.applovin.impl.sdk.ViewMonitor;
import com.applovin.impl.sdk.WebViewHelper;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.utils.Bridge;
import com.applovin.impl.sdk.utils.ToastUtils;
import com.applovin.impl.sdk.web.MaxDebuggerActivity;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import fonts.FontAdapter;
import images.ImageBinder;

/**
 * Runs one of several two-argument callbacks, selected by {@code type}.
 */
public final class TopicsRunnable implements Runnable {
    /**
     * Selects the case in run(); 0 to 17 have their own calls, and any other value reaches the
     * font-selection default.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public TopicsRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AudioEvents.MediaPlayer.notifyAudioCodecError((AudioEvents.MediaPlayer) this.first, (Exception) this.second);
                return;
            case 1:
                AudioEvents.MediaPlayer.notifyDisabled((AudioEvents.MediaPlayer) this.first, (com.applovin.exoplayer2.decoder.DecoderCounters) this.second);
                return;
            case 2:
                VideoEvents.VlcPlayer.notifyVideoSizeChanged((VideoEvents.VlcPlayer) this.first, (VideoSize) this.second);
                return;
            case 3:
                AdViewCallbacks.onContextReady((AdViewCallbacks) this.first, (Context) this.second);
                return;
            case 4:
                AppLovinAdServiceImpl.registerAdActivity((AppLovinAdServiceImpl) this.first, (MaxDebuggerAdActivity) this.second);
                return;
            case 5:
                MaxDebuggerActivity.runScript((MaxDebuggerActivity) this.first, (String) this.second);
                return;
            case 6:
                MaxDebuggerActivity.bindWebView((MaxDebuggerActivity) this.first, (WebView) this.second);
                return;
            case 7:
                // Case 7 goes through fetchTopics(), which applies the same casts as the other
                // cases.
                this.fetchTopics();
                return;
            case 8:
                WebViewHelper.evaluateScript((WebViewHelper) this.first, (String) this.second);
                return;
            case 9:
                ViewMonitor.trackView((ViewMonitor) this.first, (View) this.second);
                return;
            case 10:
                SessionManager.onActivityResumed((SessionManager) this.first, (Activity) this.second);
                return;
            case 11:
                // The second argument must be a boxed Long. An Integer fails the cast even though
                // it holds a number.
                TimeoutScheduler.onTimeout((TimeoutScheduler) this.first, (Long) this.second);
                return;
            case 12:
                Bridge.notifyNativeAdClicked((AppLovinNativeAdEventListener) this.first, (AppLovinNativeAd) this.second);
                return;
            case 13:
                Bridge.notifyAdHidden((AppLovinAdDisplayListener) this.first, (AppLovinAd) this.second);
                return;
            case 14:
                Bridge.notifyAdDisplayFailed((AppLovinAdDisplayListener) this.first, (String) this.second);
                return;
            case 15:
                ToastUtils.showMessage((Context) this.first, (String) this.second);
                return;
            case 16:
                LevelPlayNativeAd.notifyAdClicked((LevelPlayNativeAd) this.first, (AdInfo) this.second);
                return;
            case 17:
                // Case 17 needs a RoundedImageView first and a Bitmap second.
                RoundedImageView imageView = (RoundedImageView) this.first;
                // the value is read but not used
                int count = ImageBinder.imageCount;
                imageView.setImageBitmap((Bitmap) this.second);
                return;
            default:
                // Default: select the first adapter item equal to the given string.
                FontAdapter adapter = (FontAdapter) this.first;
                String element = (String) this.second;
                for (int i = 0; i < adapter.items.size(); i++) {
                    // equals is called on each item, so the list must hold no null entries. A null
                    // element simply never matches.
                    if (adapter.items.get(i).equals(element)) {
                        // The old index is saved before it is overwritten, so the follow-up work
                        // can see both the previous and the new selection.
                        adapter.previousIndex = adapter.selectedIndex;
                        adapter.selectedIndex = i;
                        // The follow-up is posted to the main looper, so it runs on the UI thread
                        // even when this runnable does not. If nothing matches, no fields change
                        // and nothing is posted.
                        new Handler(Looper.getMainLooper()).post(new ObjectRunnable(adapter, 18));
                        return;
                    }
                }
        }
    }

    /**
     * Both arguments are cast here, so a wrong pair for type 7 throws ClassCastException when
     * run() executes.
     */
    private final void fetchTopics() {
        TopicsManager.requestTopics((TopicsManager) this.first, (GetTopicsRequest) this.second);
    }
}
