/*
 * Shows a topic list screen. On creation it inflates the list layout, shows a loading dialog with
 * a Lottie animation, and reads "link" and "span" from its arguments. It then starts an
 * asynchronous Retrofit fetch whose TopicTemplateCallback fills recyclerView and ends the loading.
 * topicTemplates and span stay on the fragment so row listeners can reach them later.
 */
package app.topic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.ui.topics.TopicTemplateAdapter;
import api.TemplateApiService;
import cover.maker.face.sweet.sefies.R;
import live.sticker.sweet.selfies.footer.source.di.TopicTempate;
import network.RetrofitClient;

public class TemplateFragment extends Fragment {
    public RecyclerView recyclerView;
    public TopicTemplateAdapter adapter;
    public Dialog loadingDialog;
    public LottieAnimationView loadingView;
    public List<TopicTempate> topicTemplates;
    /**
     * Passed on to the template list screen when a topic's "more" is tapped.
     */
    public int span;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdtopic_fragment, container, false);
        recyclerView = view.findViewById(R.id.reTopic);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View views = getLayoutInflater().inflate(R.layout.wdlayout_dialog_loading, null);
        builder.setView(views);
        loadingView = views.findViewById(R.id.animation_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAnimation("loading.json");
        loadingView.playAnimation();
        loadingDialog = builder.create();
        // Set before the second create, so the dialog that is kept and shown can't be dismissed by
        // back or an outside touch.
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.show();
        loadingView.playAnimation();
        // The window exists only once the dialog is shown; clearing its background leaves only the
        // loading layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(null);
        Bundle bundle = getArguments();
        // The arguments must carry "link"; without any arguments bundle is null and this throws.
        String link = bundle.getString("link");
        span = bundle.getInt("span");
        TemplateApiService apiService = RetrofitClient.getRetrofit().create(TemplateApiService.class);
        // The request runs asynchronously; the view is returned at once, still empty, behind the
        // dialog.
        apiService.fetchTemplate(link).enqueue(new TopicTemplateCallback(this));
        return view;
    }

    /**
     * Back closes the topic list and shows the style cards under it again.
     */
    public void handleBack() {
        // No back-stack entry is added, and the commit runs asynchronously.
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }


}
