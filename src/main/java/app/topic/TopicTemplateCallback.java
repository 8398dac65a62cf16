/*
 * Handles the topic template fetch for a TemplateFragment. A response with a body fills the
 * owner's topicTemplates, builds the adapter with its more-listener and attaches it to a vertical
 * list. A missing body or a failed request shows a snackbar instead. Both paths close the loading
 * dialog and stop its animation.
 */
package app.topic;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.IOException;

import app.ui.topics.TopicTemplateAdapter;
import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.render.motion.roles.TopicTemplateJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicTemplateCallback implements Callback<TopicTemplateJson> {
    public final TemplateFragment owner;

    public TopicTemplateCallback(TemplateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<TopicTemplateJson> call, Response<TopicTemplateJson> response) {
        // An error status has no body; it ends like a failed request.
        if (response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // Stored on the owner before the listener is attached, because TopicItemListener reads
        // this list by row position.
        owner.topicTemplates = response.body().topicTempates;
        owner.adapter = new TopicTemplateAdapter(owner.topicTemplates);
        owner.adapter.listener = new TopicItemListener(owner);
        owner.recyclerView.setLayoutManager(new LinearLayoutManager(owner.getContext(), LinearLayoutManager.VERTICAL, false));
        owner.recyclerView.setAdapter(owner.adapter);
        owner.recyclerView.setHasFixedSize(true);
        // Up to 20 rows are kept off-screen before they are rebound.
        owner.recyclerView.setItemViewCacheSize(20);
        owner.loadingDialog.cancel();
        owner.loadingView.cancelAnimation();
    }

    @Override
    public void onFailure(Call<TopicTemplateJson> call, Throwable t) {
        // The same message as the style screen's topic load, and the loading ends.
        StyleTemplateActivity.showSnackbar((StyleTemplateActivity) owner.getActivity(), "Can't load template. Please try again!");
        owner.loadingDialog.cancel();
        owner.loadingView.cancelAnimation();
    }
}
