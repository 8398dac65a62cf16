/*
 * Lists saved editor layouts in a two-column staggered grid, newest first, and shows an
 * empty-state animation and text when there are none. LoadLayoutsTask reads the saves off the main
 * thread behind a non-cancellable loading dialog, then hands them to showLayouts, which rebuilds
 * the list and the adapter. confirmRemove asks first, then deletes a save's JSON file and its row,
 * and re-checks the empty state 200 ms later. A RESULT_OK from a child deletes the save at
 * selectedPosition, reloads on a worker thread and redraws on the UI thread. Result 141 is passed
 * on to this screen's caller, which then closes.
 */
package com.zaldavex.maker.ui.savedEdit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ads.manager.core.AdIdProvider;
import com.ads.manager.core.AdsHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.zaldavex.maker.adapter.SavedEditAdapter;
import com.zaldavex.maker.base.BaseEditorActivity;
import com.zaldavex.maker.model.LayoutSave;

import app.helpers.common.utils.CommonUtils;
import cover.maker.face.sweet.sefies.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedEditActivity extends BaseEditorActivity {
    /**
     * Saves in display order (reversed from how loadSavedLayouts returns them); adapter positions
     * index this list.
     */
    public List<LayoutSave> layouts;

    public SavedEditAdapter adapter;
    public RecyclerView thumbnailList;
    public ImageButton backButton;
    public Dialog loadingDialog;
    public LottieAnimationView loadingAnimation;
    public TextView emptyText;
    public LottieAnimationView emptyAnimation;
    public int selectedPosition;

    /**
     * pos must be a valid index into layouts when Yes is pressed. The JSON file is deleted before
     * the entry leaves the list, and the adapter is then told about the removal at that position.
     */
    public static void confirmRemove(SavedEditActivity activity, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to remove this template?");
        builder.setNegativeButton("No", null);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            LayoutSave save = activity.layouts.get(pos);
            CommonUtils.deleteFile(new File(save.getPathJson()));
            activity.layouts.remove(pos);
            SavedEditAdapter adapter = activity.adapter;
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemChanged(pos, ((SavedEditCallback) adapter.callback).activity.layouts.size());
            // The empty-state check runs 200 ms later on the list's message queue and reads
            // layouts after the removal, so removing the last save shows the empty animation and
            // text.
            activity.thumbnailList.postDelayed(() -> {
                if (activity.layouts.isEmpty()) {
                    activity.emptyAnimation.playAnimation();
                    activity.emptyAnimation.setVisibility(View.VISIBLE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                }
                else {
                    activity.emptyAnimation.cancelAnimation();
                    activity.emptyAnimation.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.GONE);
                }
            }, 200);
        });
        builder.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_edit);

        backButton = findViewById(R.id.btnBack);
        thumbnailList = findViewById(R.id.reThumbnails);

        backButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        emptyAnimation = findViewById(R.id.animation_view);
        // The empty animation starts visible; showLayouts hides it once saves are found.
        emptyAnimation.setVisibility(View.VISIBLE);
        emptyAnimation.setAnimation("em.json");

        emptyText = findViewById(R.id.txt_save_nodata);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        mBuilder.setView(mView);
        loadingAnimation = mView.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = mBuilder.create();
        // Only the dialog from this second create() is kept, and it cannot be dismissed by the
        // user while loading runs.
        mBuilder.setCancelable(false);
        loadingDialog = mBuilder.create();

        // A new task object is made here because an AsyncTask instance can only be executed once.
        new LoadLayoutsTask().execute();
        AdsHelper.loadNativeAd(SavedEditActivity.this, findViewById(R.id.fml_save_sponsored), 1, AdIdProvider.getInstance().getNativeAdId(this));


    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground reads the saves on a worker
     * thread, and onPostExecute closes the dialog and passes the result to showLayouts back on the
     * UI thread.
     */
    public class LoadLayoutsTask extends AsyncTask<Void, Void, List<LayoutSave>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
            loadingAnimation.playAnimation();
            loadingDialog.getWindow().setBackgroundDrawable(null);
        }
        @Override
        public List<LayoutSave> doInBackground(Void... aVoid) {
            return CommonUtils.loadSavedLayouts();
        }

        @Override
        public void onPostExecute(List<LayoutSave> layoutSaves) {
            super.onPostExecute(layoutSaves);
            loadingDialog.cancel();
            loadingAnimation.cancelAnimation();
            showLayouts(SavedEditActivity.this, layoutSaves);

        }
    }

    /**
     * Static and given the activity explicitly, so it can run from the task or from a posted
     * Runnable. Reversal example: a loaded list [a, b, c] becomes layouts [c, b, a].
     */
    public static void showLayouts(SavedEditActivity activity, List<LayoutSave> layoutSaves) {
        // Most recent saves first
        activity.layouts = new ArrayList<>();
        for (int i = 0; i < layoutSaves.size(); i++) {
            activity.layouts.add(layoutSaves.get(layoutSaves.size() - 1 - i));
        }

        // When the list is empty, no new adapter is attached; the empty-state views are shown and
        // an adapter left from an earlier load is detached, so no deleted save stays on screen.
        if (activity.layouts.isEmpty()) {
            activity.thumbnailList.setAdapter(null);
            activity.emptyAnimation.playAnimation();
            activity.emptyAnimation.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyAnimation.cancelAnimation();
            activity.emptyAnimation.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.GONE);

            // A new adapter and layout manager are built on every call, so a reload replaces the
            // grid rather than updating it in place.
            activity.adapter = new SavedEditAdapter(new SavedEditCallback(activity));
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            activity.thumbnailList.setLayoutManager(layoutManager);
            activity.thumbnailList.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, removes the save at selectedPosition.
        if (resultCode == Activity.RESULT_OK) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // layouts is read on this worker thread, so selectedPosition must still index
                    // the list as it was before the reload.
                    LayoutSave save = layouts.get(selectedPosition);
                    CommonUtils.deleteFile(new File(save.getPathJson()));
                    List<LayoutSave> savedLayouts = CommonUtils.loadSavedLayouts();
                    // showLayouts touches views, so its call is posted back to the UI thread.
                    thumbnailList.post(() -> {
                        showLayouts(SavedEditActivity.this, savedLayouts);
                    });
                }
            }.start();
        }

        // Passes result 141 on to the caller and closes, as the other screens do.
        if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
    }
}
