/*
 * A click listener whose integer type code, set once at construction, selects how the stored
 * object is cast and acted on. Several cases send back navigation to an activity, and others pass
 * a tapped row's layout position to an adapter's listener or finish the frame editor's host. Case
 * 11 shows a color picker dialog. The default case handles a template tap: it opens the editor at
 * once when the item hides the video, and otherwise shows a rewarded ad through a fallback chain
 * that ends in a TemplateSelectCallback for the same row.
 */
package com.applovin.impl.a.a;

import ads.AdConfig;
import ads.AdMediationHelper;
import ads.RewardedFallbackChain;
import ui.background.ColorPickListener;
import ui.background.NoOpColorListener;
import app.color.ColorSwatchAdapter;
import app.editor.listener.ActivityHolderListener;
import app.editor.listener.DialogActionListener;
import app.ui.layer.LayerAdapter;
import app.ui.style.StyleAdapter;
import templates.TextBackgroundAdapter;
import app.template.listener.ResultCallback;
import app.template.listener.TemplateSelectCallback;

import android.graphics.Color;
import android.view.View;


import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.reflect.CommonUtils;

import frame.editor.FrameEditorActivity;
import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

public final class b_2 implements View.OnClickListener {
    /**
     * Fixed at construction; picks the branch of onClick and the class that b must have.
     */
    public final int a;
    /**
     * The object acted on; a mismatch with the case for a throws ClassCastException.
     */
    public final Object b;

    public b_2(Object o, int type) {
        this.a = type;
        this.b = o;
    }

    @Override
    public final void onClick(View view) {
        // Any code not listed below, including 0 to 2, takes the default template-click path.
        switch (a) {
            case 3:
                StyleTemplateActivity styleTemplateActivity = (StyleTemplateActivity) b;
                styleTemplateActivity.onBackPressed();
                break;
            case 4:
                ColorSwatchAdapter.ColorViewHolder colorViewHolder = (ColorSwatchAdapter.ColorViewHolder) b;
                colorViewHolder.adapter.listener.onItemSelected(colorViewHolder.getLayoutPosition());
                break;
            case 5:
                SavedEditActivity savedEditActivity = (SavedEditActivity) b;
                savedEditActivity.onBackPressed();
                break;
            case 6:
                TextBackgroundAdapter.TextViewHolder textViewHolder = (TextBackgroundAdapter.TextViewHolder) b;
                textViewHolder.adapter.listener.onItemSelected(textViewHolder.getLayoutPosition());
                break;
            case 7:
                TemplateListActivity templateActivity = (TemplateListActivity) b;
                templateActivity.onBackPressed();
                break;
            case 8:
                StyleAdapter.StyleViewHolder styleViewHolder = (StyleAdapter.StyleViewHolder) b;
                styleViewHolder.adapter.config.onItemSelected(styleViewHolder.getLayoutPosition());
                break;
            case 9:
                FrameEditorActivity.FrameListener frameListener = ((FrameEditorActivity) b).listener;
                // Without a listener nothing happens.
                if (frameListener != null)
                    ((ActivityHolderListener) frameListener).activity.finish();
                break;
            case 10:
                SavedActivity savedActivity = (SavedActivity) b;
                savedActivity.onBackPressed();
                break;
            case 11:
                BackgroundActivity backgroundActivity = (BackgroundActivity) b;
                Objects.requireNonNull(backgroundActivity);
                // OK is handled by a ColorPickListener built with this activity, and Cancel by
                // DialogActionListener.DEFAULT_ACTION. Live selection while dragging goes to
                // NoOpColorListener.INSTANCE, and the picker starts at white.
                ColorPickListener colorSelectListener = new ColorPickListener(backgroundActivity);
                DialogActionListener dialogActionListener = DialogActionListener.DEFAULT_ACTION;
                ColorPickerDialogBuilder.with(backgroundActivity)
                        .setTitle("Choose color")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(NoOpColorListener.INSTANCE)
                        .setPositiveButton("ok", colorSelectListener)
                        .setNegativeButton("Cancel", dialogActionListener)
                        .build().show();
                break;
            default:
                LayerAdapter.LayerViewHolder layerViewHolder = (LayerAdapter.LayerViewHolder) b;
                LayerAdapter.LayerClickListener layerClickListener = layerViewHolder.adapter.clickListener;
                int pos = layerViewHolder.getLayoutPosition();
                // The cast requires a ResultCallback, and pos indexes both layerItems and
                // templates, so the two lists must be aligned row for row.
                ResultCallback resultCallback = (ResultCallback) layerClickListener;
                TemplateListActivity templateListActivity = resultCallback.activity;
                // When getHideWatchVideo is true, the template's link is made absolute and opened
                // straight away with no ad; the break leaves the switch.
                if (templateListActivity.layerItems.get(pos).getHideWatchVideo()) {
                    templateListActivity.openEditor(CommonUtils.absoluteUrl(templateListActivity.templates.get(pos).getLink()));
                    break;
                }
                // The callback keeps the activity and row, so it can act on the same template once
                // the ad flow ends.
                TemplateSelectCallback templateSelectCallback = new TemplateSelectCallback(templateListActivity, pos);
                // Use the backup ad ids first, then the primary ones, then the default network
                List<String> backupAdList = AdConfig.getInstance().backupAdList;
                // A null or empty backup list falls through to the primary list check.
                boolean hasBackup = backupAdList != null && backupAdList.size() > 0;
                if (hasBackup) {
                    List<String> list = AdConfig.getInstance().backupAdList;
                    // The first id is shown directly, while the chain receives the whole list
                    // together with the callback.
                    String adId = list.get(0);
                    RewardedFallbackChain rewardedFallbackChain = new RewardedFallbackChain(templateSelectCallback, list, templateListActivity);
                    AdMediationHelper.showRewarded(templateListActivity, adId, rewardedFallbackChain);
                } else if (AdConfig.getInstance().hasAdList()) {
                    List<String> primaryAdList = AdConfig.getInstance().adList;
                    String adId = primaryAdList.get(0);
                    RewardedFallbackChain rewardedFallbackChain = new RewardedFallbackChain(templateSelectCallback, primaryAdList, templateListActivity);
                    AdMediationHelper.showRewarded(templateListActivity, adId, rewardedFallbackChain);
                } else {
                    // When neither list is usable, a one-entry list with a fixed id keeps the same
                    // chain and callback flow.
                    ArrayList list = new ArrayList();
                    list.add("am");
                    String adId = (String) list.get(0);
                    RewardedFallbackChain rewardedFallbackChain = new RewardedFallbackChain(templateSelectCallback, list, templateListActivity);
                    AdMediationHelper.showRewarded(templateListActivity, adId, rewardedFallbackChain);
                }
        }
    }
}
