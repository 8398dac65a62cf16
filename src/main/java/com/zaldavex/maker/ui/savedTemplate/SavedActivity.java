/*
 * Shows the files in the app's saved folder on external storage as a two-column staggered grid.
 * The list is rebuilt on every onResume, so files added while the screen was hidden appear on
 * return. Names are sorted and then reversed, and an empty-state animation and text appear when
 * the folder is empty or missing. confirmRemove deletes one file after a Yes, drops it from the
 * adapter's list and re-checks the empty state 200 ms later. Result 141 from a child is passed on
 * to this screen's caller, which then closes.
 */
package com.zaldavex.maker.ui.savedTemplate;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ads.manager.core.AdIdProvider;
import com.ads.manager.core.AdsHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.zaldavex.maker.adapter.SavedAdapter;
import com.zaldavex.maker.base.BaseEditorActivity;
import com.zaldavex.maker.common.EditorConstants;

import cover.maker.face.sweet.sefies.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedActivity extends BaseEditorActivity {
    public RecyclerView recyclerView;
    /**
     * Full file paths in display order; the same list object is handed to SavedAdapter in
     * onResume.
     */
    public List<String> paths;

    public SavedAdapter adapter;

    public TextView emptyText;
    public LottieAnimationView emptyAnimation;
    public ImageButton backButton;

    /**
     * The path is read from activity.paths, while the row is removed from adapter.paths. The
     * return value of file.delete() is not checked, so the row goes away even if the file remains.
     */
    public static void confirmRemove(SavedActivity activity, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.remove_tittle));
        builder.setPositiveButton("Yes", (dialog, which) -> {
            String path = activity.paths.get(pos);
            File file = new File(path);
            file.delete();
            SavedAdapter adapter = activity.adapter;
            adapter.paths.remove(pos);
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, adapter.paths.size());
            activity.recyclerView.postDelayed(() -> activity.updateEmptyState(), 200);
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * One visibility value drives both views: VISIBLE when paths is empty, GONE otherwise.
     */
    public final void updateEmptyState() {
        int visible = View.GONE;
        if (paths.isEmpty()) {
            emptyAnimation.playAnimation();
            visible = View.VISIBLE;
        } else {
            emptyAnimation.cancelAnimation();
        }
        emptyAnimation.setVisibility(visible);
        emptyText.setVisibility(visible);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes result 141 on to this screen's caller and closes.
        if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        recyclerView = findViewById(R.id.reThumbnails);
        emptyAnimation = findViewById(R.id.animation_view);

        emptyAnimation.setAnimation("em.json");
        backButton = findViewById(R.id.btnBack);
        emptyText = findViewById(R.id.txt_save_nodata);

        backButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

    }

    @Override
    public void onResume(){
        super.onResume();
        // Builds the folder as external storage root, then appFolder, then savedFolder, joined
        // with the platform separator.
        String dir = Environment.getExternalStorageDirectory().toString() + File.separator + EditorConstants.appFolder + File.separator + EditorConstants.savedFolder;
        File directory = new File(dir);
        List<String> fileNameList = new ArrayList<>();
        // A folder that cannot be listed, for example without storage permission, gives null and
        // leaves the list empty.
        String[] fileNames = directory.list();
        if (directory.exists() && fileNames != null) {
            for (String fileName : fileNames) {
                // Each name is stored as a full path, so adapter items and delete calls can use it
                // directly.
                fileNameList.add(dir + File.separator + fileName);
            }
        }

        // Newest files first
        Collections.sort(fileNameList);
        // Example: sorted [a.png, b.png, c.png] becomes paths [c.png, b.png, a.png].
        paths = new ArrayList<>();
        for (int i = 0; i < fileNameList.size(); i++) {
            paths.add(fileNameList.get(fileNameList.size() - 1 - i));
        }

        // Runs before the adapter is attached, so the empty views match the folder contents on
        // every resume.
        updateEmptyState();

        // A new adapter and click callback are created on each resume and replace the previous
        // ones.
        adapter = new SavedAdapter(paths);
        adapter.onItemListener = new SavedItemCallback(this);
        AdsHelper.loadNativeAd(SavedActivity.this, findViewById(R.id.fml_save_sponsored), 1, AdIdProvider.getInstance().getNativeAdId(this));
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
