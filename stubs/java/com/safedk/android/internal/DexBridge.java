// Stand-in for SafeDK's injected instrumentation, not the real SDK.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
