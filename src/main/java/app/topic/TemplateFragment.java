package app.topic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.ui.topics.TopicTemplateAdapter;
import api.TemplateApiService;
import base.BaseFragment;
import cover.maker.face.sweet.sefies.R;
import live.sticker.sweet.selfies.footer.source.di.TopicTempate;
import network.RetrofitClient;

/**
 * Requests topic templates for the "link" argument and shows a non-cancelable loading dialog until
 * TopicTemplateCallback fills the list.
 */
public class TemplateFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TopicTemplateAdapter adapter;
    public Dialog loadingDialog;
    public LottieAnimationView loadingView;
    public List<TopicTempate> topicTemplates;
    public int span;


    @Nullable
    @Override
    public View M(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdtopic_fragment, container, false);
        recyclerView = view.findViewById(R.id.reTopic);
        AlertDialog.Builder builder = new AlertDialog.Builder(o());
        LayoutInflater inflater2 = this.O;
        if (inflater2 == null) {
            inflater2 = Y(null);
        }
        View views = inflater2.inflate(R.layout.wdlayout_dialog_loading, null);
        builder.setView(views);
        loadingView = views.findViewById(R.id.animation_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAnimation("loading.json");
        loadingView.g();
        loadingDialog = builder.create();
        // setCancelable must come before the second create(); the dialog from the first create()
        // is replaced and never shown.
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.show();
        loadingView.g();
        // A null window background drops the default frame so only the dialog layout shows.
        loadingDialog.getWindow().setBackgroundDrawable(null);
        // The bundle must carry "link" and "span"; a null bundle throws here.
        Bundle bundle = this.f;
        String link = bundle.getString("link");
        span = bundle.getInt("span");
        TemplateApiService apiService = RetrofitClient.getRetrofit().create(TemplateApiService.class);
        // Asynchronous: the list is filled after this view has been returned.
        apiService.getTopicTemplates(link).enqueue(new TopicTemplateCallback(this));
        return view;
    }


}
