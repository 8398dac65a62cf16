/*
 * Shows a blocking loading dialog, reads "type", "span" and "link" from the launch extras, and
 * requests templates through ApiService. A type of 1 fetches one template with a
 * SingleTemplateCallback; any other value fetches a list with a ListTemplateCallback and also
 * loads a sponsored ad. Each callback is built with this activity. The public helpers act on that
 * shared state: fetching one style entry's templates, opening the template list screen with
 * results, placing a topic fragment in the container, closing the loading dialog and showing
 * errors. Back presses go to the topic fragment while it is attached.
 */
package com.zaldavex.maker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zaldavex.maker.model.StyleTemplate;
import com.zaldavex.maker.model.Template;
import com.zaldavex.maker.ui.main.TemplateListActivity;
import com.google.android.material.snackbar.Snackbar;

import cover.maker.face.sweet.sefies.R;

import app.ads.sdk.banner.AdConfig;
import app.ads.sdk.banner.AdLoader;
import app.main.core.adapter.TemplateAdapter;
import app.main.core.api.ApiService;
import app.main.core.base.BaseEditorActivity;
import app.main.core.ui.ListTemplateCallback;
import app.main.core.ui.SingleTemplateCallback;
import app.main.core.ui.StyleTemplateCallback;
import app.main.core.ui.topic.TopicFragment;
import shared.util.common.tools.Utils;

import java.io.Serializable;
import java.util.List;

public class StyleTemplateActivity extends BaseEditorActivity {
    public View rootView;
    public RecyclerView styleList;
    /**
     * Read by position in openStyleTemplate but never assigned in this class, so it must be filled
     * before any entry is opened.
     */
    public List<StyleTemplate> styleTemplates;
    public TemplateAdapter adapter;
    public ImageButton backButton;
    public LottieAnimationView loadingAnimation;
    public Dialog loadingDialog;
    /**
     * Taken from the "type" extra; getInt returns 0 for a missing key, so a launch without it
     * takes the list request path.
     */
    public int type;
    public String link;
    public List<Template> templates;
    /**
     * Set only by showTopicFragment; onBackPressed checks it to decide where back goes.
     */
    public TopicFragment topicFragment;
    public int span;

    @Override
    public void onBackPressed() {
        // While the topic fragment is attached, back navigates inside it rather than leaving the
        // screen.
        if (topicFragment != null && topicFragment.isAdded()) {
            topicFragment.goBack();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is built and shown before the content view is set, and it stays up
        // until dismissLoading is called.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        dialog.setView(view);
        loadingAnimation = view.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = dialog.create();
        // setCancelable is applied to the builder, so only the dialog created after it, the one
        // kept and shown, resists user dismissal.
        dialog.setCancelable(false);
        loadingDialog = dialog.create();
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_tem_topic);
        styleList = findViewById(R.id.reStyle);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(view1 -> onBackPressed());
        rootView = findViewById(R.id.rootActivity);
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle.
        type = this.getIntent().getExtras().getInt("type");
        span = this.getIntent().getExtras().getInt("span");
        link = this.getIntent().getExtras().getString("link");

        if(type == 1) {
            SingleTemplateCallback templateCallback = new SingleTemplateCallback(this);
            Utils.getClient().create(ApiService.class).getTemplate(link).enqueue(templateCallback);
        } else {
            ListTemplateCallback templateCallback = new ListTemplateCallback(this);
            Utils.getClient().create(ApiService.class).getTemplates(link).enqueue(templateCallback);
            AdLoader.load(
                    this,
                    findViewById(R.id.fml_template_list_sponsored),
                    1,
                    AdConfig.create()
                            .build(this)
            );

        }

    }

    public void openStyleTemplate(int position) {
        // The link and span of the chosen entry are passed both to the request and to the
        // callback, so the callback sees the same values the request used.
        String link = styleTemplates.get(position).link;
        int span = styleTemplates.get(position).span;
        StyleTemplateCallback callback = new StyleTemplateCallback(this, span, link);
        Utils.getClient().create(ApiService.class).getStyleTemplates(link).enqueue(callback);

    }

    /**
     * Not called within this class. The cast to Serializable needs the list's runtime class to
     * implement it. Passing finish as true also closes this screen, so back from the list skips
     * it.
     */
    public void openTemplateList(List<Template> templates, int span, boolean finish) {
        Intent i = new Intent(this, TemplateListActivity.class);
        i.putExtra("span",span);
        i.putExtra("list", (Serializable) templates);
        this.startActivity(i);
        dismissLoading();
        if(finish)finish();
    }
    public static void showTopicFragment(StyleTemplateActivity activity, String link, int span) {
        // Reuses a fragment already registered under the "topicFragment" tag before creating a new
        // one; replace keeps an already added one in place instead of adding it twice.
        // onBackPressed relies on the same field.
        activity.topicFragment = (TopicFragment)activity.getSupportFragmentManager().findFragmentByTag("topicFragment");
        if( activity.topicFragment == null ) {
            activity.topicFragment = new TopicFragment();
        }
        // Arguments are set on every call, so a reused fragment gets the new link and span too.
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        bundle.putInt("span",span);
        activity.topicFragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, activity.topicFragment, "topicFragment");
        transaction.commit();
    }

    public void dismissLoading() {
        // Can only run after onCreate, since both the dialog and its animation are created there.
        loadingDialog.cancel();
        loadingAnimation.cancelAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 141 result from a child screen is passed up unchanged and this screen closes as well.
        if (resultCode == 141) {
            setResult(141,new Intent());
            finish();
        }
    }

    public static void showSnackbar(final StyleTemplateActivity activity, String err) {
        // The duration argument is given in milliseconds, so the message shows for 2 seconds.
        Snackbar.make(activity.rootView, err, 2000).show();
    }
}
