package com.applovin.exoplayer2.d;

import android.os.Process;

/**
 * Merged lambda: `a` picks the body, the other fields are what it captured. Only case 5 is created
 * by the app (AdManager.scheduleSignatureCheck): the package is signed with another certificate,
 * so the app ends.
 */
public final class e0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public e0_2(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 5:
                Process.killProcess(Process.myPid());
                System.exit(0);
        }
    }
}
