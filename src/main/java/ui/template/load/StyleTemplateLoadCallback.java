/*
 * Retrofit callback for a StyleTemplateJson request that fills StyleTemplateActivity's
 * RecyclerView with a vertical StyleAdapter over the returned style templates. A null body is
 * routed through onFailure, so every unsuccessful outcome shows the same snackbar and calls
 * dismissLoading; success calls dismissLoading only after the list is attached.
 */
package ui.template.load;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.inter.pack.StyleTemplateJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StyleTemplateLoadCallback implements Callback<StyleTemplateJson> {
    public final StyleTemplateActivity activity;

    public StyleTemplateLoadCallback(StyleTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<StyleTemplateJson> call, Throwable t) {
        StyleTemplateActivity.showSnackbar(activity, "Cannot load this template");
        activity.dismissLoading();
    }

    @Override
    public void onResponse(Call<StyleTemplateJson> call, Response<StyleTemplateJson> response) {
        // An error status has no body; it ends like a failed request.
        if (response.body() == null) {
            // The status code goes into the exception message, while onFailure shows the same
            // fixed text whatever the code.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        activity.styleTemplates = response.body().styleTemplates;
        // The adapter is built from the field just stored and given its config before it is
        // attached to the RecyclerView.
        activity.adapter = new app.ui.style.StyleAdapter(activity.styleTemplates);
        activity.adapter.config = new com.applovin.exoplayer2.e.b.c(activity, 4);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.recyclerView.setAdapter(activity.adapter);
        activity.dismissLoading();
    }
}
