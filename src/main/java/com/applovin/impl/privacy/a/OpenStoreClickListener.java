package com.applovin.impl.privacy.a;

import android.app.Activity;
import android.content.DialogInterface;

import app.adconfig.UpdateHelper;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Case the app creates here: 1
 * (HomeMenuClickListener: the rate dialog's "Ok" opens the store page of this app).
 */
public final class OpenStoreClickListener implements DialogInterface.OnClickListener {
    public final int a;
    public final Object b;

    public OpenStoreClickListener(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
            case 1:
                Activity activity = (Activity) this.b;
                UpdateHelper.openStore(activity, activity.getPackageName());
                return;
        }
    }
}
