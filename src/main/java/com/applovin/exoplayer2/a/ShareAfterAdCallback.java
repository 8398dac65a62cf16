package com.applovin.exoplayer2.a;

import android.content.Intent;

import ads.DismissCallback;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;

/**
 * Merged lambda: `a` picks the body, `b` and `c` are what it captured. Case 9 (EditActivity's
 * picture saved, the ad closed): open the share screen on the saved picture.
 */
public final class ShareAfterAdCallback implements DismissCallback {
    public final int a;
    public final Object b;
    public final Object c;

    public ShareAfterAdCallback(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void onDismissed() {
        switch (this.a) {
            case 9:
                EditActivity activity = (EditActivity) this.b;
                Intent intent = new Intent(activity, SaveAndShareActivity.class);
                intent.putExtra("path", (String) this.c);
                activity.startActivityForResult(intent, 141);
                return;
        }
    }
}
