package com.applovin.mediation.nativeAds.adPlacer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import api.TemplateApiService;

import java.io.IOException;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import network.RetrofitClient;

import ui.background.DownloadCallback;

/**
 * Merged lambda: `a` picks the case, `b` is the object it acts on and `c` the position. Case 1 is
 * the editor's text-background pick (EffectSelectListener); case 2 is a tap on a background.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;
    public final int c;

    public a_2(Object o, int position, int type) {
        this.a = type;
        this.b = o;
        this.c = position;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1: {
                EditActivity editActivity = (EditActivity) b;
                Bitmap background;
                // Position 0 is "none": an empty transparent bitmap of the text's size clears the
                // text background; any other position is decoded from the assets.
                if (c == 0) {
                    background = Bitmap.createBitmap(editActivity.selectedCallout.getAutoResizeTextView().getWidth(),
                            editActivity.selectedCallout.getAutoResizeTextView().getHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    try {
                        background = BitmapFactory.decodeStream(editActivity.getAssets().open(editActivity.stickerPaths.get(c)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        background = null;
                    }
                }
                editActivity.applyBackgroundBitmap(background);
                break;
            }
            case 2:
                BackgroundActivity activity = (BackgroundActivity) b;
                PhotoModel photoModel = activity.photoModels.get(c);
                // A background not on disk yet is downloaded; one already there goes to the crop
                // screen, unless a crop is already under way.
                if (!photoModel.isDownloaded()) {
                    photoModel.isDownloading = true;
                    activity.photoAdapter.notifyItemChanged(c);
                    String link = CommonUtils.absoluteUrl(photoModel.getPathToDownload());
                    RetrofitClient.getInstance().create(TemplateApiService.class).getTemplate(link).enqueue(new DownloadCallback(activity, photoModel, c));
                } else if (!activity.cropInProgress) {
                    activity.applyDownloadedPhoto(photoModel);
                }
                break;
        }
    }
}
