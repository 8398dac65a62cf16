package com.applovin.exoplayer2.a;

import app.adconfig.ActivityUpdateListener;
import ads.DismissCallback;

/**
 * Merged lambda: `a` picks the body, `b` and `c` are what it captured. Case the app creates here:
 * 3 (ConfigCallback: the update dialog after a fresh config closed, the activity's flow goes on).
 */
public final class UpdateClosedCallback implements DismissCallback {
    public final int a;
    public final Object b;
    public final Object c;

    public UpdateClosedCallback(Object target, Object extra, int kind) {
        this.a = kind;
        this.b = target;
        this.c = extra;
    }

    @Override
    public final void onDismissed() {
        switch (this.a) {
            case 3:
                ((ActivityUpdateListener) this.b).activity.run();
                return;
        }
    }
}
