/*
 * Retrofit callback for a TopicTemplateJson request, carrying the span and link the request was
 * started with. A single topic opens its template list directly in StyleTemplateActivity; several
 * topics put a TemplateFragment tagged topicFragment into the container, with the link and span as
 * arguments. A null body or a failed call shows one retry snackbar, and an empty topic list does
 * nothing.
 */
package ui.template.load;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import app.topic.TemplateFragment;

import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.footer.source.di.TopicTempate;
import live.sticker.sweet.selfies.render.motion.roles.TopicTemplateJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicLoadCallback implements Callback<TopicTemplateJson> {
    public final StyleTemplateActivity activity;
    public final int span;
    public final String link;

    public TopicLoadCallback(StyleTemplateActivity activity, int span, String link) {
        this.activity = activity;
        this.span = span;
        this.link = link;
    }

    @Override
    public void onResponse(Call<TopicTemplateJson> call, Response<TopicTemplateJson> response) {
        if (response.body() == null) {
            StyleTemplateActivity.showSnackbar(activity, "Can't load template. Please try again!");
            return;
        }
        List<TopicTempate> topicTempates = response.body().topicTempates;
        // Exactly one topic opens its templateList directly, with false as the last argument where
        // CategoryLoadCallback passes true.
        if (topicTempates.size() == 1) {
            activity.openTemplateList(topicTempates.get(0).templateList, span, false);
        } else if (topicTempates.size() > 1) {
            // Reuse the topic fragment if it is already attached
            if ((activity.fragment = (TemplateFragment) activity.getSupportFragmentManager().findFragmentByTag("topicFragment")) == null) {
                activity.fragment = new TemplateFragment();
            }
            // A fresh Bundle replaces any earlier arguments, so a reused fragment gets the current
            // link and span.
            Bundle bundle = new Bundle();
            bundle.putString("link", link);
            bundle.putInt("span", span);
            activity.fragment.setArguments(bundle);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Using the same tag here is what lets the lookup above find this fragment on a later
            // response.
            transaction.replace(R.id.container, activity.fragment, "topicFragment");
            transaction.commit();
        }
    }

    @Override
    public void onFailure(Call<TopicTemplateJson> call, Throwable t) {
        StyleTemplateActivity.showSnackbar(activity, "Can't load template. Please try again!");
    }
}
