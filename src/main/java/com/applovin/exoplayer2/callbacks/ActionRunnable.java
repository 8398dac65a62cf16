package com.applovin.exoplayer2.callbacks;

import app.editor.listener.CalloutEditListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.exoplayer2.video.VideoEvents;
import com.applovin.impl.adview.AdViewCallbacks;
import com.applovin.impl.adview.AdViewHost;
import com.applovin.impl.adview.MaxAdView;
import com.applovin.impl.adview.activity.presenter.MaxDebuggerAdActivity;
import com.applovin.impl.mediation.ads.MediatedAd;
import com.applovin.impl.mediation.debugger.ui.networks.MaxDebuggerNetworkListActivity;
import com.applovin.impl.privacy.consent.MaxDataProcessor;
import com.applovin.impl.sdk.AdEventTracker;
import com.applovin.impl.sdk.utils.Bridge;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.NimbusMediationAdapter;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.web.TestSuiteWebBridge;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;

/**
 * Runs one of several two-argument callbacks, selected by {@code type}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * The fields are untyped, so each case casts them to what its target expects. A mismatched
     * pair throws ClassCastException only when run() executes, not when the object is built.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the case in run(); 0 to 21 have their own calls, and every other value falls to the
     * default branch.
     */
    public final int type;

    /**
     * The type comes last, after the two arguments it will be applied to.
     */
    public ActionRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case returns right after its single call, so no case falls through into the next.
        switch (this.type) {
            case 0:
                AudioEvents.MediaPlayer.notifyEnabled((AudioEvents.MediaPlayer) this.first, (com.applovin.exoplayer2.decoder.DecoderCounters) this.second);
                return;
            case 1:
                VideoEvents.VlcPlayer.notifyVideoCodecError((VideoEvents.VlcPlayer) this.first, (Exception) this.second);
                return;
            case 2:
                VideoEvents.VlcPlayer.notifyDecoderReleased((VideoEvents.VlcPlayer) this.first, (String) this.second);
                return;
            case 3:
                MaxDebuggerAdActivity.runOnHost((AdViewHost) this.first, (Runnable) this.second);
                return;
            case 4:
                MaxAdView.handleAdLoaded((MaxAdView) this.first, (AppLovinAd) this.second);
                return;
            case 5:
                MaxAdView.handleWebView((MaxAdView) this.first, (WebView) this.second);
                return;
            case 6:
                MaxAdView.handleTouch((MaxAdView) this.first, (MotionEvent) this.second);
                return;
            case 7:
                AdViewCallbacks.onAdEvent((AdViewCallbacks) this.first, (AppLovinAd) this.second);
                return;
            case 8:
                com.applovin.impl.mediation.tasks.AdLoadTask.onAdLoaded((com.applovin.impl.mediation.tasks.AdLoadTask) this.first, (MediatedAd) this.second);
                return;
            case 9:
                MaxDebuggerNetworkListActivity.launch((MaxDebuggerNetworkListActivity) this.first, (Context) this.second);
                return;
            case 10:
                MaxDataProcessor.startFlow((MaxDataProcessor) this.first, (Activity) this.second);
                return;
            case 11:
                com.applovin.impl.sdk.SessionManager.processEvent((com.applovin.impl.sdk.SessionManager) this.first, (String) this.second);
                return;
            case 12:
                AdEventTracker.trackEvent((AdEventTracker) this.first, (String) this.second);
                return;
            case 13:
                ImageViewUtils.setImageUri((ImageView) this.first, (Uri) this.second);
                return;
            case 14:
                Bridge.notifyVideoPlaybackBegan((AppLovinAdVideoPlaybackListener) this.first, (AppLovinAd) this.second);
                return;
            case 15:
                Bridge.notifyAdClicked((AppLovinAdClickListener) this.first, (AppLovinAd) this.second);
                return;
            case 16:
                Bridge.notifyPostbackSuccess((AppLovinPostbackListener) this.first, (String) this.second);
                return;
            case 17:
                Bridge.notifyAdDisplayed((AppLovinAdDisplayListener) this.first, (AppLovinAd) this.second);
                return;
            case 18:
                NimbusMediationAdapter.NimbusAdapterAdViewListener.handleAdReceived((NimbusMediationAdapter.NimbusAdapterAdViewListener) this.first, (AppLovinAd) this.second);
                return;
            case 19:
                LevelPlayNativeAd.notifyAdLoadFailed((LevelPlayNativeAd) this.first, (IronSourceError) this.second);
                return;
            case 20:
                TestSuiteWebBridge.handleMessage((TestSuiteWebBridge) this.first, (String) this.second);
                return;
            case 21:
                // Case 21 needs a CalloutEditListener first and a CalloutView second.
                CalloutEditListener listener = (CalloutEditListener) this.first;
                CalloutView callout = (CalloutView) this.second;
                EditActivity activityCallout = listener.activity;
                // Choosing a callout clears the selected sticker, so only one kind of item stays
                // selected.
                activityCallout.selectedCallout = callout;
                activityCallout.selectedSticker = null;
                // This runs after both selection fields are set, so clearSelectionExcept sees the
                // new callout and a null sticker.
                activityCallout.selectedIndex = EditActivity.clearSelectionExcept(activityCallout);
                return;
            // Any type outside 0 to 21 lands here, so the pair must then be an ImageView and a
            // Bitmap.
            default:
                ((ImageView) this.first).setImageBitmap((Bitmap) this.second);
        }
    }
}
