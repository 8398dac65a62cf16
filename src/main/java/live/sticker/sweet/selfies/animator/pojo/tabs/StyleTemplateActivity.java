/*
 * Fetches a template list from a link and hands it to the template list screen, with a blocking
 * loading animation shown meanwhile. onCreate shows the dialog, reads type, span and link from the
 * intent extras, and queues a Retrofit call whose callback is given this activity. Type 1 uses
 * fetchTemplates; any other type uses fetchStyleTemplates and also loads a banner ad.
 * openTemplateList starts TemplateListActivity with the list and span, then dismisses the dialog.
 * A result code of 141 from a child screen is passed on with an empty intent and closes this
 * screen.
 */
package live.sticker.sweet.selfies.animator.pojo.tabs;

import app.editor.listener.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.a.a.b_2;
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import ads.AdMediationHelper;

import network.RetrofitClient;

import app.ui.style.StyleAdapter;

import api.TemplateApiService;

import ui.template.load.CategoryLoadCallback;
import ui.template.load.StyleTemplateLoadCallback;

import java.io.Serializable;
import java.util.List;

import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.frames.integration.anim.StyleTemplate;
import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;

import app.topic.TemplateFragment;

public class StyleTemplateActivity extends BaseActivity {
    public RecyclerView recyclerView;

    public List<Template> templates;
    public List<StyleTemplate> styleTemplates;
    public TemplateFragment fragment;
    public StyleAdapter adapter;
    public int span;
    public int templateType;
    public String link;

    public View rootView;

    public Dialog loadingDialog;
    public LottieAnimationView animationView;

    /**
     * Shows the message for 2000 ms over rootView, so onCreate must have run first.
     */
    public static void showSnackbar(StyleTemplateActivity styleTemplateActivity, String strNotification) {
        Snackbar snackbar = Snackbar.make(styleTemplateActivity.rootView, strNotification, 2000);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the same code lets each screen in a chain that returns 141 close in turn.
        if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The fragment gets the back press first while it is visible; otherwise the screen exits.
        if (fragment != null && fragment.isVisible()) {
            fragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.wdlayout_dialog_loading, null);
            builder.setView(view);
            animationView = view.findViewById(R.id.animation_view);
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation("loading.json");
            animationView.playAnimation();
            loadingDialog = builder.create();
            builder.setCancelable(false);
            // This second build comes after setCancelable(false), so the dialog that is shown
            // cannot be dismissed by back or an outside tap. It stays until dismissLoading runs.
            loadingDialog = builder.create();
            loadingDialog.show();
        animationView.playAnimation();
        // Removing the window background leaves only the inflated layout visible around the
        // animation.
        loadingDialog.getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.wdactivity_tem_topic);
        recyclerView = findViewById(R.id.reStyle);
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new b_2(this, 3));
        rootView = findViewById(R.id.rootActivity);

        // getExtras() must not be null. A missing type reads as 0 and takes the style-template
        // branch, and a missing link is passed on as null.
        templateType = getIntent().getExtras().getInt("type");
        span = getIntent().getExtras().getInt("span");
        link = getIntent().getExtras().getString("link");
        if (templateType == 1) {
        CategoryLoadCallback callback = new CategoryLoadCallback(this);
        TemplateApiService apiService = RetrofitClient.getRetrofit().create(TemplateApiService.class);
        apiService.fetchTemplates(link).enqueue(callback);
    } else {
            StyleTemplateLoadCallback callback = new StyleTemplateLoadCallback(this);
            TemplateApiService apiService = RetrofitClient.getRetrofit().create(TemplateApiService.class);
            apiService.fetchStyleTemplates(link).enqueue(callback);
            AdMediationHelper.loadBannerAd(this, findViewById(R.id.fml_template_list_sponsored), 1);
        }
    }

    /**
     * The cast throws ClassCastException unless the runtime list implements Serializable. When
     * isOpenTemplateActivity is true this screen finishes, so pressing back from the list skips
     * it.
     */
    public void openTemplateList(List<Template> templates, int activitySpan, boolean isOpenTemplateActivity) {
        Intent intent = new Intent(this, TemplateListActivity.class);
        intent.putExtra("span", activitySpan);
        intent.putExtra("list", (Serializable) templates);
        safeStartActivity(this, intent);
        dismissLoading();
        if (isOpenTemplateActivity) {
            finish();
        }
    }

    public void dismissLoading() {
        loadingDialog.cancel();
        animationView.cancelAnimation();
    }

    /**
     * Logs the call, returns without doing anything for a null intent, and otherwise starts the
     * activity from the given one.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

}
