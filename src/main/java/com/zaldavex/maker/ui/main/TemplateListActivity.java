/*
 * Shows a grid of templates received through the Intent extras "list" and "span", and opens the
 * editor for the one the user picks. Each Template is turned into a LayerItem at the same index,
 * and the item counts as unlocked when SharedPreferences holds true under the template's link.
 * Tapping an unlocked item opens EditActivity with the local path for its link. Tapping a locked
 * item shows a rewarded video if one is loaded; otherwise it requests a new rewarded ad and runs
 * WatchVideoAction after an interstitial. The click handler and the reward listener share
 * selectedPosition, so it must hold the tapped index when a reward arrives.
 */
package com.zaldavex.maker.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.manager.core.AdIdProvider;
import com.ads.manager.core.AdsHelper;
import com.ads.manager.core.RewardListener;
import com.ads.manager.core.RewardedAdCallback;
import com.ads.manager.core.RewardedAdManager;
import com.airbnb.lottie.LottieAnimationView;
import com.zaldavex.maker.adapter.TemplateAdapter;
import com.zaldavex.maker.base.BaseEditorActivity;
import com.zaldavex.maker.model.LayerItem;
import com.zaldavex.maker.model.Template;
import com.zaldavex.maker.ui.edit.EditActivity;
import com.google.android.material.snackbar.Snackbar;

import app.helpers.common.utils.CommonUtils;
import cover.maker.face.sweet.sefies.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateListActivity extends BaseEditorActivity {
    public RecyclerView recyclerView;
    public List<Template> templates;
    public TemplateAdapter adapter;
    public List<LayerItem> layerItems;
    /**
     * Default column count, used when the "span" extra is missing or 0.
     */
    public int spanCount = 2;
    public Dialog loadingDialog;
    public LottieAnimationView loadingAnimation;
    /**
     * Index, into both templates and layerItems, of the locked template whose rewarded video was
     * last shown; the reward listener unlocks and opens this entry.
     */
    public int selectedPosition;

    
    /**
     * Launches EditActivity for a template with request code 99, so onActivityResult can tell a
     * failed template load from other results. The "file" extra is always the same fixed string;
     * only "link" varies per template.
     */
    public void startEditor(String link) {
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);

        Intent i = new Intent(TemplateListActivity.this, EditActivity.class);
        i.putExtra("file", "334");
        i.putExtra("link", link);
        startActivityForResult(i, 99);


        loadingDialog.cancel();
        loadingAnimation.cancelAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that finishes with 141 makes this screen return 141 to its own caller and close,
        // so that code passes back through every screen that forwards it.
        if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
        // 324 is treated as a load failure only when it answers the editor launch from startEditor
        // (request 99); the message shows for 2000 ms.
        if(resultCode == 324 && requestCode == 99)
        {
            Snackbar.make(findViewById(R.id.rootActivity), "Cannot load this template", 2000).show();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list_none_title);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        mBuilder.setView(mView);
        loadingAnimation = mView.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = mBuilder.create();
        mBuilder.setCancelable(false);
        loadingDialog = mBuilder.create();
        loadingDialog.show();

        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);

        // getExtras() must not be null; a missing "span" key makes getInt return 0, which the next
        // check turns into 2 columns.
        spanCount = getIntent().getExtras().getInt("span");
        if (spanCount == 0) {
            spanCount = 2;
        }

        layerItems = new ArrayList<>();
        // "list" must hold a serializable List<Template>. templates and layerItems stay parallel,
        // so an adapter position indexes both lists.
        templates = (List<Template>) getIntent().getExtras().getSerializable("list");

        for (int i = 0; i < templates.size(); ++i) {
            Template t = templates.get(i);
            LayerItem layer = new LayerItem();

            layer.setPaththumbnails(t.getThumbLink());

            String link = templates.get(i).getLink();
            // The lock state is read once per template at creation. The reward listener later
            // stores true under the same link key through CommonUtils.saveBoolean, and the item
            // shows as unlocked on the next open.
            SharedPreferences settings = getSharedPreferences("mySharePereferences", Context.MODE_PRIVATE);
            boolean unlocked = settings.getBoolean(link, false);

            if (unlocked) {
                layer.setHideWatchVideo(true);
            }

            layerItems.add(layer);
        }

        recyclerView = findViewById(R.id.reTemplate);

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        adapter = new TemplateAdapter(layerItems);

        // position comes from the adapter and indexes layerItems and templates alike.
        adapter.onItemClickListener = position -> {
            if (layerItems.get(position).getHideWatchVideo()) {
                String link = templates.get(position).getLink();
                startEditor(CommonUtils.getLocalPath(link));
            } else {
                WatchVideoAction action = new WatchVideoAction(this, position);

                // Locked template: show the rewarded video if one is ready, otherwise an interstitial
                if(RewardedAdManager.getInstance(this).rewardedAd!=null)
                {
                    if(RewardedAdManager.getInstance(this).rewardedAd.isLoaded()) {
                        RewardedAdManager rewardsAds = RewardedAdManager.getInstance(TemplateListActivity.this);
                        rewardsAds.rewardEarned = false;
                        rewardsAds.rewardedAd.show();
                        // action.position equals the tapped position, so the reward listener below
                        // acts on the item that was tapped.
                        selectedPosition = action.position;
                        return;
                    }
                }

                // With no loaded rewarded video, a new ad load is requested for a later tap, and
                // this tap falls back to WatchVideoAction once the interstitial callback runs.
                RewardedAdManager.getInstance(this).loadAd();
                AdsHelper.showInterstitial(this, () -> {
                    action.execute(position);
                });

            }
        };

        int itemDecoration = (int) this.getResources().getDimension(R.dimen.item_template_decoration);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        // The loading dialog closes 500 ms after the adapter is attached, whether or not the
        // thumbnails have finished loading.
        recyclerView.postDelayed(() -> {
            loadingDialog.cancel();
            loadingAnimation.cancelAnimation();
        }, 500);

        // Unlocks the selected template once the reward is granted
        RewardListener videoRewardedListener = hasReward -> {
            if (hasReward) {
                // Order matters: the item is marked, the unlock is saved under its link, the row
                // is redrawn, and only then is the editor opened. A true reward for index 3
                // unlocks templates[3] and layerItems[3] together.
                layerItems.get(selectedPosition).setHideWatchVideo(true);
                String link = templates.get(selectedPosition).getLink();
                CommonUtils.saveBoolean(TemplateListActivity.this, link, true);
                adapter.notifyItemChanged(selectedPosition);
                startEditor(CommonUtils.getLocalPath(templates.get(selectedPosition).getLink()));
            }
        };
        RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance(this);
        // The listener is set on the shared manager's rewardedAd, when it has one, so a reward
        // earned from any show is routed to this activity's selectedPosition.
        if (rewardedAdManager.rewardedAd != null) {
            rewardedAdManager.rewardedAd.setListener(new RewardedAdCallback(rewardedAdManager, videoRewardedListener));
        }
        // Loads one native ad into the sponsored frame of this layout.
        AdsHelper.loadNativeAd(TemplateListActivity.this, findViewById(R.id.fml_template_list_sponsored), 1, AdIdProvider.getInstance().getNativeAdId(this));


    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
