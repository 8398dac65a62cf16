/*
 * Shows the user's saved layouts in a two-column staggered grid, newest first, and can delete one
 * and reload the list when a screen returns RESULT_OK. onCreate finds the views, builds the
 * loading dialog, starts LoadLayoutsTask and loads a banner ad. The task fetches the list with
 * CommonUtils.loadSavedLayouts() on a worker thread and hands it to updateLayouts. updateLayouts replaces the layouts
 * field and either shows the empty-state views or installs a new adapter. onActivityResult reads
 * layouts and selectedIndex to choose the file to delete, so both must be set before a RESULT_OK
 * result arrives. Result code 141 is passed back to the caller and the screen closes.
 */
package live.sticker.sweet.selfies.frames.itemclick.policy;

import app.editor.listener.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.callbacks.LayoutsUpdateRunnable;
import com.applovin.impl.a.a.b_2;

import cover.maker.face.sweet.sefies.R;

import app.saved.EditActivityRef;

import ads.AdMediationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.presenter.coroutines.LayoutSave;

import app.layouts.LayoutSaveAdapter;

import fileutil.FileDeleter;

public class SavedEditActivity extends BaseActivity {
    /**
     * Start index for the loops and the default for selectedIndex.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Index into layouts of the save that a RESULT_OK result deletes. It is read on a worker
     * thread, so it must lie within layouts when that result comes back.
     */
    public int selectedIndex = INITIAL_VALUE;
    public RecyclerView layoutList;
    public ImageButton backButton;
    public LayoutSaveAdapter layoutAdapter;
    public LottieAnimationView loadingAnimation;
    public Dialog loadingDialog;
    public LottieAnimationView emptyAnimation;
    public TextView emptyText;
    /**
     * Holds the saves in the reverse of the order CommonUtils.loadSavedLayouts() returned them. Each updateLayouts call
     * replaces it as a whole, and this class never changes it in place.
     */
    public List<LayoutSave> layouts;

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread. For that reason, only onPostExecute hands the result on to code that touches
     * views.
     */
    public class LoadLayoutsTask extends AsyncTask<Void,Void,List<LayoutSave>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
            loadingAnimation.playAnimation();
            loadingDialog.getWindow().setBackgroundDrawable(null);
        }

        @Override
        public List<LayoutSave> doInBackground(Void... voids) {
            // This is the only step of the load that runs off the main thread.
            List<LayoutSave> layoutSaves= CommonUtils.loadSavedLayouts();
            return layoutSaves;
        }

        @Override
        public void onPostExecute(List<LayoutSave> layoutSaves) {
            super.onPostExecute(layoutSaves);
            loadingDialog.cancel() ;
            loadingAnimation.cancelAnimation();
            updateLayouts(SavedEditActivity.this, layoutSaves);
        }
    }

    /**
     * Touches views, so it must run on the main thread. Index size-1-i reverses the list: for
     * saves [A, B, C], i=0 reads index 2, and layouts becomes [C, B, A]. An empty list shows the
     * empty-state views, takes the old adapter off the list (its rows are gone) and returns.
     * Otherwise every call builds a new adapter and a new layout manager.
     */
    public static void updateLayouts(SavedEditActivity activity, List<LayoutSave> layoutSaves) {
        activity.layouts = new ArrayList<>();
        // newest save first
        for (int i = 0; i < layoutSaves.size(); i++) {
            activity.layouts.add(layoutSaves.get(layoutSaves.size() - 1 - i));
        }
        if (activity.layouts.isEmpty()) {
            activity.emptyAnimation.playAnimation();
            activity.emptyAnimation.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.layoutList.setAdapter(null);
            return;
        }
        else {
            activity.emptyAnimation.cancelAnimation();
            activity.emptyAnimation.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.GONE);
        }
        activity.layoutAdapter = new LayoutSaveAdapter(new EditActivityRef(activity));
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        activity.layoutList.setLayoutManager(staggeredGridLayoutManager);
        activity.layoutList.setAdapter(activity.layoutAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delete and reload run on a new thread to keep file work off the main thread. The new
        // list is then posted to the RecyclerView's queue, so the follow-up step runs back on the
        // main thread.
        if (resultCode == Activity.RESULT_OK) {
            // delete the selected save, then reload the list
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Picks the file to delete through layouts and selectedIndex, read from this
                    // worker thread.
                    File file = new File(layouts.get(selectedIndex).getPathJson());
                    FileDeleter.delete(file);
                    final List<LayoutSave> saves = CommonUtils.loadSavedLayouts();
                    layoutList.post(new LayoutsUpdateRunnable(SavedEditActivity.this,saves,20));
                }
            }.start();
        }
        else if(resultCode==141){
            setResult(141, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdactivity_saved_edit);
        this.backButton=findViewById(R.id.btnBack);
        this.layoutList=findViewById(R.id.reThumbnails);
        this.backButton.setOnClickListener(new b_2(this,5));

        this.emptyAnimation=findViewById(R.id.animation_view);
        this.emptyAnimation.setVisibility(View.VISIBLE);
        // The empty-state animation comes from the em.json asset.
        this.emptyAnimation.setAnimation("em.json");
        this.emptyText=findViewById(R.id.txt_save_nodata);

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
        // The builder applies only settings made before create(). The dialog kept in loadingDialog
        // is therefore the one built after setCancelable(false).
        this.loadingDialog = dialog.create();
        // Runs after loadingDialog is assigned, because onPreExecute shows it at once.
        new LoadLayoutsTask().execute();
        ViewGroup adsSponsored =findViewById(R.id.fml_save_sponsored);
        // The banner goes into the fml_save_sponsored container.
        AdMediationHelper.loadBannerAd(this, adsSponsored, 1);
    }

}
