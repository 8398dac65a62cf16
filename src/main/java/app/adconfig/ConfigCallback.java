/*
 * Receives the result of the config request that ConfigFetchTask enqueues. On a successful HTTP
 * response it wraps the body in a JSONArray and may hand it to ConfigParser.processConfig. It then
 * lets UpdateHelper.showUpdateDialog show any pending update prompt, but only if the owning
 * UpdateHelper has a listener whose activity is resumed and not finishing. Network errors and
 * unsuccessful responses both go to UpdateHelper.handleFailure.
 */
package app.adconfig;

import android.content.Context;

import app.home.BaseActivity;

import com.applovin.exoplayer2.a.UpdateClosedCallback;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigCallback implements Callback<ArrayList<Object>> {
    public final UpdateHelper owner;
    public final Context context;
    public final boolean applyConfig;
    public final int versionCode;

    public ConfigCallback(UpdateHelper owner, Context context, boolean applyConfig, int versionCode) {
        this.owner = owner;
        this.context = context;
        this.applyConfig = applyConfig;
        this.versionCode = versionCode;
    }

    @Override
    public void onFailure(Call<ArrayList<Object>> call, Throwable t) {
        UpdateHelper.handleFailure(owner, context, t);
    }

    @Override
    public void onResponse(Call<ArrayList<Object>> call, Response<ArrayList<Object>> response) {
        if (response.isSuccessful()) {
            // Gson has already decoded the body into a list, and wrapping it lets processConfig
            // walk the entries with org.json.
            JSONArray storeList = new JSONArray(response.body());
            Objects.requireNonNull(owner);
            // When applyConfig is false nothing is parsed, and the prompt below relies on update
            // values saved by an earlier parse.
            if (applyConfig) {
                ConfigParser.processConfig(context, storeList, context.getPackageName(), versionCode);
            }
            UpdateHelper.UpdateListener listener = owner.listener;
            if (listener != null) {
                // BaseActivity sets an ActivityUpdateListener; any other implementation throws
                // ClassCastException.
                ActivityUpdateListener activityListener = (ActivityUpdateListener) listener;
                if (!activityListener.activity.isFinishing()) {
                    BaseActivity activity = activityListener.activity;
                    // A dialog is only shown to a resumed activity; otherwise this response
                    // produces no prompt.
                    if (activity.isResumed) {
                        UpdateHelper.showUpdateDialog(activity, activity.getRequestId(), new UpdateClosedCallback(activityListener, storeList, 3));
                    }
                }
            }
        } else {
            UpdateHelper.handleFailure(owner, context, new Throwable("Response -> failure"));
        }
    }
}
