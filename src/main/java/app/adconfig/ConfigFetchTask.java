/*
 * Starts the asynchronous config download as a Runnable. It builds a ConfigCallback from its own
 * fields, creates the shared Retrofit client on first use and enqueues ConfigService.getConfig for
 * the given url. The callback later runs with the same owner, version code and applyConfig flag.
 */
package app.adconfig;

import android.content.Context;

import java.util.Objects;

import network.ConfigService;
import network.RetrofitClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConfigFetchTask implements Runnable {
    public final UpdateHelper owner;
    public final Context context;
    public final String url;
    public final int versionCode;
    public final boolean applyConfig;

    public ConfigFetchTask(UpdateHelper owner, Context context, String url, int versionCode, boolean applyConfig) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.versionCode = versionCode;
        this.applyConfig = applyConfig;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        ConfigCallback callback = new ConfigCallback(owner, context, applyConfig, versionCode);
        // The client is cached in a static field and reused by later runs, so the first run fixes
        // its base URL and Gson converter.
        if (RetrofitClient.retrofit == null) {
            RetrofitClient.retrofit = new Retrofit.Builder().baseUrl("https://raw.githubusercontent.com")
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        RetrofitClient.retrofit.create(ConfigService.class).getConfig(url).enqueue(callback);
    }
}
