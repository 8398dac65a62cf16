package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of the house-ads server: its base URL (set at start) and the Retrofit built on it (callbacks on
 * the main thread, as on a device).
 */
public class ApiClient {
    public static String baseUrl;
    public static Retrofit retrofit;

    public static void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = new Retrofit.Builder().baseUrl(url).client(ServerAddress.client())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
