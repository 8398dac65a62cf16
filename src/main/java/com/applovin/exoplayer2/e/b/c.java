/*
 * Routes UI callbacks to one captured object b, casting it to the type each path needs. selectItem
 * uses a to choose between two paths: a template fetch for a StyleTemplateActivity, or a tab
 * switch in a StickerFragment. goHome ignores a and goes from a SaveAndShareActivity to
 * HomeActivity. When a kind does not match b's runtime type, the first callback fails with
 * ClassCastException.
 */
package com.applovin.exoplayer2.e.b;

import android.app.Activity;
import android.content.Intent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;
import com.safedk.android.utils.Logger;

import api.TemplateApiService;

import adapters.FrameAdapter;

import app.fragment.StickerFragment;
import app.group.GroupAdapter;

import network.RetrofitClient;

import app.ui.PhotoAdapter;

import ui.template.load.TopicLoadCallback;

import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;
import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

// Shared callback holder: b is the captured target, a picks the behaviour where callbacks share a method.
public final class c implements FrameAdapter.SelectionListener, loader.ImageSelectListener {
    /**
     * Chooses the branch in selectItem(int): 4 runs the template fetch, any other value runs the
     * sticker-tab switch.
     */
    public final int a;
    public final Object b;

    public c(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    /** A style card's tap (StyleAdapter's click listener). */
    @Override
    public void onItemSelected(int position) {
        selectItem(position);
    }

    public void selectItem(int position) {
        switch (this.a) {
            case 4:
                StyleTemplateActivity styleTemplateActivity = (StyleTemplateActivity) this.b;
                // position must be a valid index into styleTemplates, or get throws; the same link
                // is both the request argument and a value given to the callback.
                String link = styleTemplateActivity.styleTemplates.get(position).link;
                int span = styleTemplateActivity.styleTemplates.get(position).span;
                TopicLoadCallback callback = new TopicLoadCallback(styleTemplateActivity, span, link);
                // The fetch completes asynchronously, and its result is handled by
                // TopicLoadCallback rather than here.
                AppLovinNetworkBridge.retrofitCall_enqueue(RetrofitClient.getRetrofit().create(TemplateApiService.class).fetchTemplate(link), callback);
                return;
            default:
                StickerFragment stickerFragment = (StickerFragment) this.b;
                GroupAdapter tabAdapter = stickerFragment.groupAdapter;
                // The old selection is saved before it is overwritten, so both rows redraw. With 2
                // selected, tapping 5 gives previous 2 and selected 5, then refreshes rows 5 and
                // 2.
                tabAdapter.previousPosition = tabAdapter.selectedPosition;
                tabAdapter.selectedPosition = position;
                tabAdapter.notifyItemChanged(position);
                tabAdapter.notifyItemChanged(tabAdapter.previousPosition);
                // Runs before photos is read, so the adapter receives the list as it stands once
                // this call returns.
                stickerFragment.loadTemplates(position);
                PhotoAdapter detailsAdapter = stickerFragment.detailsAdapter;
                detailsAdapter.photos = stickerFragment.photos;
                detailsAdapter.notifyDataSetChanged();
                return;
        }
    }

    public void goHome() {
        Activity activity = (SaveAndShareActivity) this.b;
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so HomeActivity starts as
        // its root and Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivitySafely(activity, intent);
        activity.finish();
    }

    // Logs the call and reports the intent to the brand-safety checker before starting it.
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // The log line above is written even when intent is null; a null intent starts nothing.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        activity.startActivity(intent);
    }
}
