// Stand-in for SafeDK's injected instrumentation, not the real SDK.
package com.safedk.android.internal.partials;

import retrofit2.Call;
import retrofit2.Callback;

public class AppLovinNetworkBridge {
    /** Hands the call on unchanged. */
    public static <T> void retrofitCall_enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }
}
