package com.applovin.impl.sdk.b;

import android.content.DialogInterface;

import ads.DismissCallback;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Case the app creates here: 2
 * (UpdateHelper: the optional update's "Cancel" lets the caller go on).
 */
public final class UpdateCancelClickListener implements DialogInterface.OnClickListener {
    public final int a;
    public final Object b;

    public UpdateCancelClickListener(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
            case 2:
                if (this.b != null) {
                    ((DismissCallback) this.b).onDismissed();
                }
                return;
        }
    }
}
