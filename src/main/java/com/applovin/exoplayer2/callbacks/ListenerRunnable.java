package com.applovin.exoplayer2.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.exoplayer2.drm.DrmListener;
import com.applovin.exoplayer2.util.ImageActivity;
import com.applovin.impl.adview.activity.presenter.MaxDebuggerAdActivity;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.tasks.AdFetchTask;
import com.applovin.impl.mediation.tasks.AdPrefetchTask;
import com.applovin.impl.sdk.ActivityMonitor;
import com.applovin.impl.sdk.AdEventTracker;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.WebViewHelper;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.nativeAd.NativeAdLoader;
import com.applovin.impl.sdk.utils.Bridge;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.sdk.utils.SafeRunner;
import com.applovin.impl.sdk.work.TaskRunner;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.mediationsdk.testSuite.TestSuiteController;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;

/**
 * Runs one of several two-argument callbacks, selected by {@code type}.
 */
public final class ListenerRunnable implements Runnable {
    /**
     * Selects the case in run(); 0 to 19 have their own calls, and every other value reaches the
     * default branch.
     */
    public final int type;
    public final Object first;
    /**
     * Both arguments are cast only inside run(), so a wrong type shows up as ClassCastException
     * there, not here.
     */
    public final Object second;

    public ListenerRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case returns after its one call, so no case falls through.
        switch (this.type) {
            case 0:
                AudioEvents.MediaPlayer.notifyAudioSinkError((AudioEvents.MediaPlayer) this.first, (Exception) this.second);
                return;
            case 1:
                AudioEvents.MediaPlayer.notifyDecoderReleased((AudioEvents.MediaPlayer) this.first, (String) this.second);
                return;
            case 2:
                DrmListener.Dispatcher.notifyListener((DrmListener.Dispatcher) this.first, (DrmListener) this.second);
                return;
            case 3:
                ImageActivity.deliverEntry((ImageActivity) this.first, (ImageActivity.Entry) this.second);
                return;
            case 4:
                MaxDebuggerAdActivity.handleUrl((MaxDebuggerAdActivity) this.first, (String) this.second);
                return;
            case 5:
                AdFetchTask.onFetchFailed((AdFetchTask) this.first, (MaxErrorImpl) this.second);
                return;
            case 6:
                AdPrefetchTask.onPrefetchFailed((AdPrefetchTask) this.first, (MaxErrorImpl) this.second);
                return;
            case 7:
                ActivityMonitor.onActivityReference((ActivityMonitor) this.first, (WeakReference) this.second);
                return;
            case 8:
                WebViewHelper.attachWebView((WebViewHelper) this.first, (WebView) this.second);
                return;
            case 9:
                TaskRunner.runTask((TaskRunner) this.first, (Runnable) this.second);
                return;
            case 10:
                AdEventTracker.reportEvent((AdEventTracker) this.first, (String) this.second);
                return;
            case 11:
                NativeAdLoader.onNativeAdLoaded((NativeAdLoader) this.first, (AppLovinNativeAdImpl) this.second);
                return;
            case 12:
                SafeRunner.runSafely((SafeRunner) this.first, (Runnable) this.second);
                return;
            case 13:
                // Unlike case 14, the Uri comes first and the ImageView second, so swapping them
                // fails the cast.
                ImageViewUtils.loadUriInto((Uri) this.first, (ImageView) this.second);
                return;
            case 14:
                ImageViewUtils.setBitmap((ImageView) this.first, (Bitmap) this.second);
                return;
            case 15:
                Bridge.notifyNativeAdLoadFailed((AppLovinNativeAdLoadListener) this.first, (AppLovinError) this.second);
                return;
            case 16:
                AppLovinAdapterAdViewListener.handleAdLoaded((AppLovinAdapterAdViewListener) this.first, (AppLovinAd) this.second);
                return;
            case 17:
                // Here the Runnable is the first argument and the CountDownLatch the second.
                IronSourceThreadManager.runAndCountDown((Runnable) this.first, (CountDownLatch) this.second);
                return;
            case 18:
                LevelPlayNativeAd.notifyAdLoaded((LevelPlayNativeAd) this.first, (AdInfo) this.second);
                return;
            case 19:
                TestSuiteController.attachActivity((TestSuiteController) this.first, (TestSuiteActivity) this.second);
                return;
            // Types 20 and up end here, so first must be a SavedEditActivity and second a List.
            default:
                // hands the reloaded layouts to the activity
                SavedEditActivity.updateLayouts((SavedEditActivity) this.first, (List) this.second);
        }
    }
}
