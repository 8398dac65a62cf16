package network;

import api.ServerAddress;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The program's one Retrofit client on the template server. ConfigFetchTask builds the same one
 * when the field is empty. Callbacks run on the main thread, as Retrofit does by itself on a
 * device.
 */
public class RetrofitClient {
    public static Retrofit retrofit = new Retrofit.Builder().baseUrl("https://raw.githubusercontent.com")
            .client(ServerAddress.client()).callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create()).build();

    public static Retrofit getInstance() {
        return retrofit;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
