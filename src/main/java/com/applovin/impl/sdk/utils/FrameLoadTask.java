package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import adapters.FrameAdapter;
import frame.editor.FrameEditorActivity;
import imaging.BitmapUtils;
import live.sticker.sweet.selfies.inter.template.StickerGridItem;

/**
 * Merged worker: `d` picks the case. Case 2 loads the frame picked in FrameEditorActivity (`a`):
 * the frame image of item `b` (type 3 from the assets, otherwise a file path) and a white bitmap
 * of the same size as the base the picture is clipped to, then hands both, with position `c`, to
 * setFrameBitmaps on the UI thread (both null when the frame cannot be read).
 */
public final class FrameLoadTask implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;
    public final int d;

    public FrameLoadTask(Object a, Object b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (d) {
            case 2:
                final FrameEditorActivity editor = (FrameEditorActivity) a;
                StickerGridItem item = (StickerGridItem) b;
                Bitmap frame = BitmapUtils.decode(() -> FrameAdapter.open(editor.activity, item), Integer.MAX_VALUE);
                Bitmap white = null;
                if (frame != null) {
                    white = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                    white.eraseColor(Color.WHITE);
                }
                final Bitmap overlay = frame;
                final Bitmap base = white;
                editor.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editor.setFrameBitmaps(c, overlay, base);
                    }
                });
                break;
        }
    }
}
