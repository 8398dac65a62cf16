/*
 * Wraps a static call that takes three objects so it can be stored or posted as a Runnable and run
 * later. All fields are final and set once by the constructor. run casts first, second and third
 * to whatever types the case picked by type needs, and nothing else checks them, so the caller
 * must pair each type value with matching arguments or run throws ClassCastException.
 */
package com.applovin.exoplayer2.callbacks;

import android.app.Activity;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.exoplayer2.decoder.DecoderReuseEvaluation;
import com.applovin.exoplayer2.video.VideoEvents;
import com.applovin.impl.mediation.MaxAdapter;
import com.applovin.impl.mediation.MediationService;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.network.HttpService;
import com.applovin.impl.sdk.network.PostbackRequest;
import com.applovin.impl.sdk.utils.Bridge;
import com.applovin.impl.sdk.web.MaxDebuggerActivity;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinPostbackListener;

import java.util.List;

/**
 * Runs one of several three-argument callbacks, selected by {@code type}.
 */
public final class TripleArgRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleArgRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Cases 0 and 1 pass a Format and a DecoderReuseEvaluation to the audio and to the video
        // notifier; cases 2 to 5 cover showing a fullscreen ad, loading through an adapter,
        // debugger views and postbacks. Each case returns right after its call.
        switch (this.type) {
            case 0:
                AudioEvents.MediaPlayer.notifyInputFormatChanged((AudioEvents.MediaPlayer) this.first, (com.applovin.exoplayer2.Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 1:
                VideoEvents.VlcPlayer.notifyInputFormatChanged((VideoEvents.VlcPlayer) this.first, (com.applovin.exoplayer2.Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            // The argument order differs between cases: here the Activity is second, while in case
            // 3 it is third.
            case 2:
                MaxFullscreenAdImpl.showInActivity((MaxFullscreenAdImpl) this.first, (Activity) this.second, (MediationService.ShowListener) this.third);
                return;
            case 3:
                MaxAdapter.loadAdInActivity((MaxAdapter) this.first, (MaxAdapterResponseParameters) this.second, (Activity) this.third);
                return;
            case 4:
                MaxDebuggerActivity.registerViews((MaxDebuggerActivity) this.first, (View) this.second, (List) this.third);
                return;
            case 5:
                HttpService.dispatchPostback((HttpService) this.first, (PostbackRequest) this.second, (AppLovinPostbackListener) this.third);
                return;
            // Any type outside 0 to 5, such as 6 or -1, lands here, so the objects must then be a
            // listener, an ad and an ad view, in that order.
            default:
                Bridge.notifyAdViewEvent((AppLovinAdViewEventListener) this.first, (AppLovinAd) this.second, (AppLovinAdView) this.third);
        }
    }
}
