/*
 * Sticker picker panel shown inside EditActivity, with a horizontal list of groups and a
 * four-column grid of stickers for the selected group. onCreateView shows a loading dialog, then
 * either asks the server for categories and lets CategoryCallback finish setup, or, when offline,
 * uses the folder names under the local sticker directory and finishes setup itself. Both paths
 * call loadTemplates(0), setupGroupList, mark group 0 selected, setupDetailsList and hideLoading,
 * in that order. Picking a sticker ends in applyPhoto, which loads the file from disk, passes it
 * to the activity according to requestCode and closes the panel.
 */
package app.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.i.n_2;
import com.google.android.material.snackbar.Snackbar;

import cover.maker.face.sweet.sefies.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.CommonUtils;

import a.ViewUtils;

import api.TemplateApiService;

import app.base.BaseFragment;
import app.group.GroupAdapter;
import app.home.ActionHandler;
import app.network.NetworkUtils;
import app.ui.PhotoAdapter;

import helper.StringBuilderHelper;

import links.AppLinks;

import network.RetrofitClient;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;
import live.sticker.sweet.selfies.render.transformation.beauty.TemplateList;

public class StickerFragment extends BaseFragment {

    /**
     * Grid that shows photos through detailsAdapter.
     */
    public RecyclerView detailsList;

    public RecyclerView groupList;

    /**
     * Root view of the host EditActivity, used to anchor Snackbars, including the ones from
     * CategoryCallback.
     */
    public View rootView;

    public LottieAnimationView emptyAnimation;
    public TextView emptyText;

    /**
     * Categories from the server; it stays empty offline, which keeps the remote part of
     * loadTemplates switched off.
     */
    public List<TemplateList> templateLists;

    /**
     * Group names: category names when online, local folder names when offline; loadTemplates(i)
     * loads the group at index i here.
     */
    public List<String> groupNames;

    /**
     * Recreated by each setupDetailsList call; DownloadCallback refreshes single cells through it
     * by position.
     */
    public PhotoAdapter detailsAdapter;

    public GroupAdapter groupAdapter;

    public AlertDialog loadingDialog;

    public LottieAnimationView loadingAnimation;

    /**
     * Items of the group that is currently loaded; loadTemplates can replace the list object, so
     * setupDetailsList has to run after it to wrap the current list.
     */
    public List<PhotoModel> photos = new ArrayList();
    /**
     * Set in onCreateView from connectivity; when false, loadTemplates lists only files already on
     * disk.
     */
    public boolean isOnline = true;
    /**
     * Decides where applyPhoto sends the bitmap: 124 goes to addImageFromBitmap and 125 to
     * applyStickerBitmap.
     */
    public int requestCode = 124;

    public StickerFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated against a throwaway RelativeLayout so the layout params are resolved without
        // attaching the view.
        View view = layoutInflater.inflate(R.layout.wdsticker_fragment, new RelativeLayout(this.getContext()), false);
        this.detailsList = view.findViewById(R.id.reDetailsSticker);
        this.groupList = view.findViewById(R.id.reGroupSticker);
        // The cast requires the fragment to be hosted by EditActivity.
        this.rootView = ((EditActivity) this.getActivity()).findViewById(R.id.rootEdit);
        this.emptyAnimation = view.findViewById(R.id.animation_view);
        this.emptyAnimation.setAnimation("em.json");
        this.emptyText = view.findViewById(R.id.txt_save_nodata);
        this.templateLists = new ArrayList();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        View dialogView = this.getLayoutInflater().inflate(R.layout.wdlayout_dialog_loading, null);
        builder.setView(dialogView);
        this.loadingAnimation = dialogView.findViewById(R.id.animation_view);
        this.loadingAnimation.setVisibility(View.VISIBLE);
        this.loadingAnimation.setAnimation("loading.json");
        this.loadingAnimation.playAnimation();
        this.loadingDialog = builder.create();
        builder.setCancelable(false);
        this.loadingDialog = builder.create();
        this.loadingDialog.show();
        this.loadingAnimation.playAnimation();
        // A null background drawable removes the dialog window's default background around the
        // animation.
        this.loadingDialog.getWindow().setBackgroundDrawable(null);
        if (this.getContext() != null) {
            if (NetworkUtils.isConnected(this.getContext())) {
                this.isOnline = true;
                // The request runs asynchronously; CategoryCallback finishes setup and hides the
                // loading dialog, whether the request succeeds or fails.
                RetrofitClient.getInstance().create(TemplateApiService.class).fetchTemplates(AppLinks.stickerLink).enqueue(new CategoryCallback(this));
            } else {
                this.isOnline = false;
                String dir = "/data/data/cover.maker.face.sweet.sefies/file/sticker";
                // When offline, each folder under the sticker directory becomes a group, and the
                // empty-state animation and text are shown when there are none.
                this.groupNames = CommonUtils.listFolderNames(dir);
                if (this.groupNames.isEmpty()) {
                    this.emptyAnimation.playAnimation();
                    this.emptyAnimation.setVisibility(View.VISIBLE);
                    this.emptyText.setVisibility(View.VISIBLE);
                } else {
                    this.emptyAnimation.cancelAnimation();
                    this.emptyAnimation.setVisibility(View.GONE);
                    this.emptyText.setVisibility(View.GONE);
                }

                // Follows the same setup order as CategoryCallback.onResponse.
                this.loadTemplates(0);
                this.setupGroupList();
                this.groupAdapter.selectedPosition = 0;
                this.setupDetailsList();
                this.hideLoading();
                Snackbar.make(this.rootView, this.getResources().getString(R.string.error_no_network), 2000).show();
            }
        }

        return view;
    }

    @Override
    public void close() {
        // After the base close, resets the host's sticker tab label to white and its icon to the
        // default sticker drawable; this step is skipped once the fragment is detached.
        super.close();
        EditActivity activity = (EditActivity) this.getActivity();
        if (activity != null) {
            ViewUtils.setTextColorRes(activity, R.color.white, activity.stickerLabel);
            activity.stickerIcon.setImageResource(R.drawable.wdic_sticker);
        }
    }

    /**
     * Reads the sticker from its package folder by name; if the file is missing, the stack trace
     * is printed and a null bitmap is passed on.
     */
    public final void applyPhoto(PhotoModel model) {
        Bitmap bitmap = null;

        try {
            FileInputStream stream = new FileInputStream("/data/data/cover.maker.face.sweet.sefies/file/sticker/" + model.getNamePackage() + "/" + model.getName());
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        EditActivity activity = (EditActivity) this.getActivity();

        if (activity != null) {
            // Any request code other than 124 or 125 passes nothing to the activity, but the panel
            // still closes.
            if (this.requestCode == 125) {
                activity.applyStickerBitmap(bitmap);
            } else if (this.requestCode == 124) {
                activity.addImageFromBitmap(bitmap);
            }
        }

        // Closes the panel after every apply, whether or not the activity was present.
        this.close();
    }

    /**
     * Builds a new adapter over the current photos list on each call; the span count of 4 matches
     * the four columns of the grid layout.
     */
    public final void setupDetailsList() {
        this.detailsAdapter = new PhotoAdapter(this.photos);
        this.detailsAdapter.spanCount = 4;
        this.detailsAdapter.loaderConfig = new n_2(this, 5);
        this.detailsList.setLayoutManager(new GridLayoutManager(this.getContext(), 4, GridLayoutManager.VERTICAL, false));
        this.detailsList.setAdapter(this.detailsAdapter);
    }

    /**
     * Builds a single horizontal row of group names, with group taps handled by ActionHandler.
     */
    public final void setupGroupList() {
        this.groupAdapter = new GroupAdapter(this.groupNames);
        this.groupAdapter.listener = new ActionHandler(this);
        this.groupAdapter.imageLoader = new com.applovin.exoplayer2.e.b.c(this, 6);
        this.groupList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.groupList.setAdapter(this.groupAdapter);
    }

    /**
     * Runs once setup ends or fails, and stops the loading animation as well as closing the
     * dialog.
     */
    public void hideLoading() {
        this.loadingDialog.cancel();
        this.loadingAnimation.cancelAnimation();
    }

    /**
     * Rebuilds photos for the group at index: first every file already in that group's local
     * folder, then, when online, each remote template of the same category whose file is not yet
     * on disk. The index must be valid for groupNames and, when online, for templateLists.
     */
    public final void loadTemplates(int index) {
        this.photos.clear();
        // Without group names the photos list is left empty; the online branch below is skipped
        // too when the server sent no categories.
        if (this.groupNames.size() > 0) {
            String groupName = this.groupNames.get(index);
            List<PhotoModel> localPhotos = new ArrayList();
            File groupDir = new File(androidx.appcompat.view.StringConcat.concat("/data/data/cover.maker.face.sweet.sefies/file/sticker/", groupName));
            if (groupDir.exists()) {
                String[] files = groupDir.list();

                for (int i = 0; i < files.length; ++i) {
                    PhotoModel photo = new PhotoModel("", true, groupName, files[i], "");
                    localPhotos.add(photo);
                }
            }

            this.photos = localPhotos;
        }

        // Remote items that are already downloaded are left out, because the local listing above
        // already contains them.
        if (this.isOnline && this.templateLists.size() > 0) {
            for (int i = 0; i < this.templateLists.get(index).getListTemplate().size(); ++i) {
                String link = this.templateLists.get(index).getListTemplate().get(i).getLink();
                int charIndex = link.length() - 1;
                String reversedName = "";

                // collect the characters after the last '/' in reverse order
                for (; charIndex > 0; --charIndex) {
                    char charAt = link.charAt(charIndex);
                    if (charAt == '/') {
                        break;
                    }
                    reversedName = reversedName + charAt;
                }

                // For example, the link ".../stickers/cat.png" is read from its end, collecting
                // "gnp.tac" up to the '/', and reversing that gives "cat.png", the name the file
                // has locally.
                String fileName = (new StringBuilder(reversedName)).reverse().toString();
                PhotoModel photo = new PhotoModel(this.templateLists.get(index).getListTemplate().get(i).getThumbLink(), false, this.templateLists.get(index).getTemplateName(), fileName, this.templateLists.get(index).getListTemplate().get(i).getLink());

                String path = StringBuilderHelper.newBuilder("/data/data/cover.maker.face.sweet.sefies/file/sticker/").append(photo.getNamePackage()).append("/").append(photo.getName()).toString();
                // The category name and file name point to where the downloaded file would be, and
                // the downloaded flag is set from that check.
                boolean exists = new File(path).exists();
                photo.setDownloaded(exists);
                if (!exists) {
                    this.photos.add(photo);
                }
            }
        }
    }
}
