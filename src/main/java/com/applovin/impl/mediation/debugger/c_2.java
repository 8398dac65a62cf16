package com.applovin.impl.mediation.debugger;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Case the app creates here: 2
 * (UpdateHelper: the forced update's "Quit" ends the activity). Case 3 (EditActivity) comes with
 * that screen.
 */
public final class c_2 implements DialogInterface.OnClickListener {
    public final int a;
    public final Object b;

    public c_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
            case 2:
                ((Activity) this.b).finish();
                return;
        }
    }
}
