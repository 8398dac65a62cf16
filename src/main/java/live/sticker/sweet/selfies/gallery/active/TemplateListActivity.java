/*
 * Shows the templates passed in through the launching Intent as a grid, marks the ones already
 * unlocked, and opens the chosen one in EditActivity. onCreate shows the loading dialog and reads
 * the "span" and "list" extras. It then builds one LayerItem per Template in the same order, so
 * index i of layerItems matches index i of templates. Next it attaches a ResultCallback to the
 * adapter and sets up rewarded ads from the first usable ad list. openEditor starts EditActivity
 * with request code 99, whose results onActivityResult handles.
 */
package live.sticker.sweet.selfies.gallery.active;

import app.editor.listener.BaseActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.adview.a_2;
import com.applovin.impl.a.a.b_2;
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import ads.AdConfig;
import ads.AdMediationHelper;

import app.ui.layer.LayerAdapter;

import app.template.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.frames.itemclick.ui.LayerItem;

public class TemplateListActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public int selectedIndex = INITIAL_VALUE;

    public List<LayerItem> layerItems;
    public List<Template> templates;
    public RecyclerView templateList;
    public Dialog loadingDialog;
    public LayerAdapter adapter;
    public LottieAnimationView loadingAnimation;
    /**
     * A column count of 0 falls back to 2. getInt also returns 0 when "span" is missing.
     */
    public int spanCount = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent. 141 is passed up to the caller and this screen finishes.
        if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
        if (resultCode == 324 && requestCode==99) {
            // Shown when the editor that openEditor launched with request 99 returns 324. A
            // positive duration passed to Snackbar.make is read as milliseconds, so it shows for
            // 2000 ms.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.rootActivity), "Cannot load this template", 2000);
            snackbar.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wdactivity_template_list_none_title);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.wdlayout_dialog_loading,null);
        dialog.setView(dialogView);

        this.loadingAnimation = dialogView.findViewById(R.id.animation_view);
        this.loadingAnimation.setVisibility(View.VISIBLE);
        this.loadingAnimation.setAnimation("loading.json");
        this.loadingAnimation.playAnimation();

        this.loadingDialog = dialog.create();
        dialog.setCancelable(false);

        this.loadingDialog = dialog.create();
        this.loadingDialog.show();
        this.loadingAnimation.playAnimation();
        this.loadingDialog.getWindow().setBackgroundDrawable(null);


        // The launching Intent must carry extras, or getExtras() returns null here.
        this.spanCount = getIntent().getExtras().getInt("span");
        if(this.spanCount==0){
            this.spanCount=2;
        }
        layerItems = new ArrayList<>();
        // "list" must hold a Serializable List of Template; the cast is unchecked.
        templates =(List<Template>) this.getIntent().getExtras().getSerializable("list");

        for (int i = 0; i < templates.size(); i++) {
            Template t = templates.get(i);
            LayerItem layerItem = new LayerItem();
            layerItem.setPaththumbnails(t.getThumbLink());
            String key = templates.get(i).getLink();
            // templates already unlocked are stored by link
            SharedPreferences prefs = getSharedPreferences("mySharePereferences", Context.MODE_PRIVATE);
            if (prefs.getBoolean(key,false)){
                layerItem.setHideWatchVideo(true);
            }
            layerItems.add(layerItem);

        }

        this.templateList=findViewById(R.id.reTemplate);
        ImageButton mainMenuButton = findViewById(R.id.btnBack);
        mainMenuButton.setOnClickListener(new b_2(this,7));

        this.adapter=new LayerAdapter(layerItems);
        // The adapter reports back to this activity through a ResultCallback.
        this.adapter.clickListener = new ResultCallback(this);
        getResources().getDimension(R.dimen.item_template_decoration);
        // spanCount columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, this.spanCount, RecyclerView.VERTICAL, false);
        this.templateList.setLayoutManager(gridLayoutManager);
        // Item changes don't resize the RecyclerView itself.
        this.templateList.setHasFixedSize(true);
        this.templateList.setAdapter(this.adapter);

        this.templateList.postDelayed(new a_2(this,16), 500);

        ResultCallback callback = new ResultCallback(this);
        // Ad sources are chosen in order: backupAdList when it is non-empty, otherwise adList when
        // hasAdList() is true, otherwise a single "am" entry. The ResultCallback here is a
        // separate instance from the adapter's.
        List<String> ads = AdConfig.getInstance().backupAdList;
        if (ads != null && ads.size() > 0) {
            AdMediationHelper.initAllRewarded(this, AdConfig.getInstance().backupAdList,callback);
        } else if (AdConfig.getInstance().hasAdList()) {
            AdMediationHelper.initAllRewarded(this, AdConfig.getInstance().adList,callback);
        } else {
            List<String> list = new ArrayList<>();
            list.add("am");
            AdMediationHelper.initAllRewarded(this, list,callback);
        }

        ViewGroup adsSponsored = findViewById(R.id.fml_template_list_sponsored);
        AdMediationHelper.loadBannerAd(TemplateListActivity.this, adsSponsored, 1);

    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the template's json as "link" with the fixed "file" value "334". Request code 99
     * matches the check in onActivityResult.
     */
    public void openEditor(String json) {
        this.loadingDialog.show();
        this.loadingAnimation.playAnimation();
        this.loadingDialog.getWindow().setBackgroundDrawable(null);
        Intent intent = new Intent(TemplateListActivity.this, EditActivity.class);
        intent.putExtra("file", "334");
        intent.putExtra("link", json);
        safeStartActivityForResult(this, intent, 99);
        this.loadingDialog.cancel();
        this.loadingAnimation.cancelAnimation();
    }

    /**
     * Logs through the SafeDK Logger first. A null intent then returns without starting anything;
     * otherwise the intent is started for a result on the given activity.
     */
    public static void safeStartActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
