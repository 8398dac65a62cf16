/*
 * Shows the images saved under the external "Cover maker/Saved" folder in a two-column staggered
 * grid, newest name first, with an animated empty state. onCreate binds the views and loads a
 * banner ad. onResume rescans the folder each time, so files added while away appear on return.
 */
package live.sticker.sweet.selfies.mapping.leading.view;

import app.editor.listener.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;

import cover.maker.face.sweet.sefies.R;

import ads.AdMediationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.saved.adapter.SavedAdapter;

import listeners.SavedActivityHolder;

public class SavedActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public SavedAdapter adapter;

    public RecyclerView thumbnails;
    public List<String> savedPaths;
    public LottieAnimationView animationView;
    public TextView emptyText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that ends with result 141 makes this screen pass 141 back to its own
        // caller and close, so the code travels up the stack.
        if (resultCode == 141){
            setResult(141, new Intent());
            finish();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wdactivity_saved);
        thumbnails = findViewById(R.id.reThumbnails);

        animationView = findViewById(R.id.animation_view);
        animationView.setAnimation("em.json");

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        emptyText = findViewById(R.id.txt_save_nodata);

        ViewGroup viewGroupBanner = findViewById(R.id.fml_save_sponsored);
        AdMediationHelper.loadBannerAd(this, viewGroupBanner,1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder path is rebuilt on each resume. A missing folder or a null listing leaves the
        // list empty rather than failing.
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + "Cover maker" + File.separator + "Saved";
        File root = new File(path);
        ArrayList<String> files = new ArrayList<>();
        if (root.exists()) {
            String[] ls = root.list();
            if (ls != null) {
                for (String f : ls) {
                    files.add(path + File.separator + f);
                }
            }
        }
        // Names sort ascending; the loop then walks backwards. For example, a, b, c becomes c, b,
        // a.
        Collections.sort(files);
        // newest names first
        savedPaths = new ArrayList<>();
        for (int i = 0; i < files.size(); ++i) {
            savedPaths.add(files.get(files.size() - 1 - i));
        }
        // Must run after savedPaths is rebuilt, since updateEmptyState reads it and would throw on
        // the first resume otherwise.
        updateEmptyState();
        // A new adapter is built on every resume rather than refreshing the old one, so the grid
        // always reflects the latest listing.
        adapter = new SavedAdapter(savedPaths);
        adapter.clickListener = new SavedActivityHolder(this);

        thumbnails.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        thumbnails.setLayoutManager(layoutManager);
    }

    /**
     * Shows the animation and empty text when there are no saved paths, and hides both otherwise.
     */
    public final void updateEmptyState() {
        if (savedPaths.isEmpty()) {
            animationView.playAnimation();
            animationView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }
}
