// Stand-in for SafeDK's injected instrumentation, not the real SDK.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
