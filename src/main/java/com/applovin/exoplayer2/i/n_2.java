package com.applovin.exoplayer2.i;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdResultHandler;
import ads.DismissCallback;

import api.TemplateApiService;

import app.fragment.DownloadCallback;
import app.fragment.StickerFragment;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;

import loader.ImageSelectListener;

import network.RetrofitClient;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Cases the app creates here: 1
 * (BaseActivity's update dialog closed: nothing to do), 2 (AdMob native loaded: hand it to the
 * AdResultHandler), 5 (a tap on a sticker of the panel: download it, or apply it when it is on disk).
 * 3 (EditActivity's layout saved and the ad closed: close the editor).
 */
public final class n_2 implements NativeAd.OnNativeAdLoadedListener, DismissCallback, ImageSelectListener {
    public final int a;
    public final Object b;

    public n_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ((AdResultHandler) this.b).onAdResult(nativeAd);
    }

    @Override
    public final void onDismissed() {
        switch (this.a) {
            case 1:
                return;
            case 3:
                EditActivity activity = (EditActivity) this.b;
                activity.dismissLoading();
                activity.finish();
                return;
        }
    }

    @Override
    public final void onItemSelected(int position) {
        StickerFragment fragment = (StickerFragment) this.b;
        PhotoModel photo = fragment.photos.get(position);
        if (!photo.isDownloaded()) {
            photo.isDownloading = true;
            fragment.detailsAdapter.notifyItemChanged(position);
            String link = CommonUtils.absoluteUrl(photo.getPathToDownload());
            RetrofitClient.getInstance().create(TemplateApiService.class).getTemplate(link).enqueue(new DownloadCallback(fragment, photo, position));
        } else {
            fragment.applyPhoto(photo);
        }
    }
}
