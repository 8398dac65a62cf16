/*
 * Lets the user pick a background image and crop it to the width and height given in the starting
 * intent. Backgrounds come from folders on local storage and, when the device is online and a link
 * is set, from remote template groups fetched asynchronously. A horizontal strip of groups drives
 * a three-column grid of entries for the selected group. Picked images (request 232), camera
 * photos (322) and downloaded entries are each written to a temporary JPEG and opened in the crop
 * screen with request 69, whose output goes to CropHelper. A single loading dialog serves the
 * whole screen: it is shown while work is pending and closed by dismissLoading.
 */
package live.sticker.sweet.selfies.transport.decoration.builder;

import api.TemplateApiService;
import app.editor.listener.BaseActivity;
import app.camera.CameraHelper;
import app.group.GroupAdapter;
import app.network.NetworkUtils;
import network.RetrofitClient;

import ads.AdMediationHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.a.a.b.a.d;
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCropActivity;

import links.AppLinks;

import cover.maker.face.sweet.sefies.R;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;
import live.sticker.sweet.selfies.render.transformation.beauty.TemplateList;

import app.ui.PhotoAdapter;

import picker.PhotoPickCallback;

import crop.CropHelper;

import ui.background.BackgroundClickListener;
import ui.background.BackgroundThumbnailLoader;
import ui.background.CategoryCallback;
import ui.background.ColorPickListener;
import ui.background.ImageSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundActivity extends BaseActivity {

    /**
     * These are the local group folders, and an index into this list picks the group that
     * loadPhotos shows.
     */
    public List<String> folderNames;
    /**
     * Remote groups; when fetchingTemplates is set, loadPhotos reads the same index here that it
     * reads in folderNames.
     */
    public List<TemplateList> templateLists;
    /**
     * Backs photoAdapter. loadPhotos may put a new list object here rather than only changing the
     * current one.
     */
    public List<PhotoModel> photoModels;
    /**
     * When this is set, loadPhotos adds remote entries. loadBackgroundFolders clears it.
     */
    public boolean fetchingTemplates;

    public GroupAdapter templateAdapter;
    public PhotoAdapter photoAdapter;
    public RecyclerView groupRecycler;
    public RecyclerView detailsRecycler;

    public TextView sizeText, emptyText;
    public ImageButton backButton;
    public ImageButton galleryButton;
    public ImageButton cameraButton;
    public ImageButton colorButton;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView emptyAnimation;

    /**
     * The target crop size from the intent, or 0 when it is missing. It is shown in sizeText and
     * sent to the crop screen as "w" and "h".
     */
    public int width, height;
    public Dialog loadingDialog;
    /**
     * Set by applyDownloadedPhoto and cleared on every onResume.
     */
    public boolean cropInProgress = false;
    public int fromSource;
    /**
     * Closes the loading dialog, then opens the crop screen with the source, an output file in the
     * cache directory and the target size. onActivityResult matches request code 69 to collect the
     * cropped image.
     */
    public final void startCrop(@NonNull Uri uri) {
        dismissLoading();
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png"));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);

        bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        bundle.putInt("w", width);
        bundle.putInt("h", height);
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(bundle);
        safeStartActivityForResult(this, intent, 69);
    }

    /**
     * Starts the activity for a result; a null intent does nothing.
     */
    public static void safeStartActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The loading dialog shown here is dismissed by startCrop, onImageLoadFailed or a failed
        // camera photo.
        if (resultCode == RESULT_OK) {
            loadingDialog.show();
            loadingAnimation.playAnimation();
            loadingDialog.getWindow().setBackgroundDrawable(null);
            // 232 is an image from the picker, which CameraHelper decodes before it is cropped.
            if (requestCode == 232) {
                CameraHelper.handlePickedImage(this, intent, new PhotoPickCallback() {
                    @Override
                    public void onImageLoaded(Bitmap originalImage) {
                        startCrop(saveBitmapToFile(BackgroundActivity.this, originalImage));
                    }

                    @Override
                    public void onImageLoadFailed() {
                        dismissLoading();
                    }
                });
            } else if (requestCode == 69) {
                // 69 means the crop screen has finished, and its output uri goes to CropHelper
                // along with an ImageSaveListener bound to this screen.
                CropHelper.launch(this, intent.getParcelableExtra("com.yalantis.ucrop.OutputUri"), null,
                        CropHelper.getOptions(this), CropHelper.getOptions( this), new ImageSaveListener(this));
            }
            else if (requestCode == 322) {
                // 322 is a camera photo loaded by CameraHelper. If loading or saving throws, the
                // dialog is closed instead of starting a crop.
                try {
                    Bitmap bitmap = CameraHelper.loadRotatedBitmap(this);
                    startCrop(saveBitmapToFile(this, bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }
        } else if (resultCode == 141) {
            // A 141 result from a child screen is passed back to this screen's caller, and this
            // screen closes as well.
            setResult(141, new Intent());
            finish();
        }
    }
    public void showNoNetworkSnackbar(){
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.rootBackground),  getResources().getString(R.string.error_no_network), 2000);
        snackbar.show();
    }

    @Override
    public void onCreate(@Nullable android.os.Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wdactivity_background);
        // The starting intent must carry extras, because getExtras is dereferenced directly.
        fromSource = getIntent().getExtras().getInt("from");
        width = getIntent().getExtras().getInt("w", 0);
        height = getIntent().getExtras().getInt("h", 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.wdlayout_dialog_loading, null);
        builder.setView(dialogView);
        loadingAnimation = dialogView.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = builder.create();
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);

        backButton = findViewById(R.id.btnBack);
        sizeText = findViewById(R.id.tvSize);
        galleryButton = findViewById(R.id.btnGallery);
        cameraButton = findViewById(R.id.btnCamera);
        colorButton = findViewById(R.id.btnColor);
        emptyAnimation = findViewById(R.id.animation_view);
        emptyAnimation.setAnimation("em.json");
        emptyText = findViewById(R.id.txt_save_nodata);

        sizeText.setText("Size: " + width + " x " + height);

        groupRecycler = findViewById(R.id.reGroup);
        photoModels = new ArrayList<>();
        detailsRecycler = findViewById(R.id.reDetails);

        galleryButton.setOnClickListener(new BackgroundClickListener(this, 0));
        cameraButton.setOnClickListener(new d(this, 11));
        colorButton.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 11));
        backButton.setOnClickListener(new BackgroundClickListener(this, 1));

        if (NetworkUtils.isConnected(this)) {
            // loadBackgroundFolders, used on the empty-link branch below, clears this again.
            fetchingTemplates = true;
            if (CameraHelper.isEmpty(AppLinks.backgroundLink)) {
                loadBackgroundFolders();
            } else {
                RetrofitClient.getInstance().create(TemplateApiService.class).fetchTemplates(AppLinks.backgroundLink).enqueue(new CategoryCallback(this));
            }
        } else {
            loadBackgroundFolders();
            showNoNetworkSnackbar();
        }
        AdMediationHelper.loadBannerAd(this, findViewById(R.id.fml_background_sponsored), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        cropInProgress = false;
    }

    /**
     * Builds the grid from the current photoModels, so it must run after loadPhotos has filled
     * that list.
     */
    public final void setupPhotoList() {
        photoAdapter = new PhotoAdapter(photoModels);
        photoAdapter.spanCount = 3;
        photoAdapter.folder = "background";
        photoAdapter.loaderConfig = new BackgroundThumbnailLoader(this);
        // Three columns, matching the adapter's spanCount.
        detailsRecycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        detailsRecycler.setAdapter(photoAdapter);
    }

    /**
     * Builds the group strip from folderNames and selects the first group.
     */
    public final void setupTemplateGroups() {
        templateAdapter = new GroupAdapter(folderNames);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        templateAdapter.imageLoader = new ColorPickListener(this);
        templateAdapter.listener = new BackgroundThumbnailLoader(this);
        // Moves the selection to item 0. previousPosition keeps the old position so both the old and new rows
        // are redrawn.
        templateAdapter.previousPosition = templateAdapter.selectedPosition;
        templateAdapter.selectedPosition = 0;
        templateAdapter.notifyItemChanged(0);
        templateAdapter.notifyItemChanged(templateAdapter.previousPosition);

        groupRecycler.setAdapter(templateAdapter);
    }

    /**
     * Writes the bitmap as a full-quality JPEG and returns its file uri, or null if the write
     * fails. The uri is set only after the flush succeeds, and the stream is closed in every case.
     * A null bitmap throws a NullPointerException that the inner catches miss; the outer catch
     * logs it and returns null.
     */
    public Uri saveBitmapToFile(Context context, Bitmap bitmap) {
        File file = CameraHelper.createFile("bgTMP.jpg", context, "", "");
        Uri uri = null;
        try {
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                uri = Uri.fromFile(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return uri;
        } catch (Exception e) {
            Log.v("ImgSave", "Android11 saveBitmapToFile Error: " + e.getLocalizedMessage());
            return uri;
        }
    }

    public void dismissLoading() {
        loadingDialog.cancel();
        loadingAnimation.cancelAnimation();
    }

    /**
     * A background download failed: the rows stop showing progress so the user can tap again.
     */
    public void onDownloadFailed() {
        for (PhotoModel photoModel : photoModels) {
            photoModel.isDownloading = false;
        }
        // Every row is redrawn, since any of them may have been showing progress.
        photoAdapter.notifyDataSetChanged();
        Toast.makeText(this, "Error! Try another background", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows local backgrounds only. It clears fetchingTemplates so that loadPhotos skips remote
     * entries, lists the folders, toggles the empty-state views, loads the first group, builds
     * both adapters and closes the dialog opened in onCreate.
     */
    public final void loadBackgroundFolders() {
        fetchingTemplates = false;

        folderNames = CommonUtils.listFolderNames("/data/data/cover.maker.face.sweet.sefies/file/background");

        if (folderNames.isEmpty()) {
            emptyAnimation.playAnimation();
            emptyAnimation.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyAnimation.cancelAnimation();
            emptyAnimation.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        photoModels = new ArrayList<>();
        // This must come before setupPhotoList, because loadPhotos may replace photoModels and the
        // grid has to be built from the final list.
        loadPhotos(0);
        setupTemplateGroups();
        setupPhotoList();
        dismissLoading();

    }

    /**
     * Rebuilds photoModels for the group at index. Each file in that local folder is added first,
     * marked downloaded and with an empty thumbnail path. Then, if fetchingTemplates is set, each
     * remote template at the same index whose file is not on disk is added as not downloaded.
     * index must be valid for folderNames and, when fetching, for templateLists too.
     */
    public final void loadPhotos(int index) {
        photoModels.clear();
        // With no folders the cleared list is kept and no local entries are added, but remote ones
        // are still added when fetching.
        if (folderNames.size() > 0) {
            String folderName = folderNames.get(index);
            ArrayList<PhotoModel> newPhotoModels = new ArrayList<>();
            File folder = new File("/data/data/cover.maker.face.sweet.sefies/file/background/" + folderName);
            if (folder.exists()) {
                String[] fileList = folder.list();
                for (int i = 0; i < fileList.length; i++) {
                    PhotoModel photoModel = new PhotoModel("", true, folderName, fileList[i], "");
                    newPhotoModels.add(photoModel);
                }
            }

            this.photoModels = newPhotoModels;
        }


        if (fetchingTemplates) {
            for (int i = 0; i < templateLists.get(index).getListTemplate().size(); i++) {
                String link = templateLists.get(index).getListTemplate().get(i).getLink();
                // file name is the part of the link after the last '/', collected backwards
                String name = "";
                for (int len = link.length() - 1; len > 0 && link.charAt(len) != '/'; len--) {
                    name = name + (link.charAt(len));
                }
                // Reversing puts the name back in order: for a link ending in /bg/sky.jpg the loop
                // collects "gpj.yks" and this gives "sky.jpg".
                StringBuilder stringBuilder = new StringBuilder(name);
                PhotoModel photoModel = new PhotoModel(templateLists.get(index).getListTemplate().get(i).getThumbLink(), false, templateLists.get(index).getTemplateName(), stringBuilder.reverse().toString(), templateLists.get(index).getListTemplate().get(i).getLink());
                // This is the same group folder and file-name path that applyDownloadedPhoto reads
                // from.
                File file = new File("/data/data/cover.maker.face.sweet.sefies/file/background/" + photoModel.getNamePackage() + "/" + photoModel.getName());
                photoModel.setDownloaded(file.exists());
                if (!photoModel.isDownloaded()) {
                    photoModels.add(photoModel);
                }
            }
        }
    }

    /**
     * Opens a saved background for cropping. It sets cropInProgress, decodes the file from its
     * group folder, copies it to the temporary JPEG and starts the crop. If the file cannot be
     * read the bitmap stays null, so saveBitmapToFile returns null and startCrop receives null.
     */
    public final void applyDownloadedPhoto(PhotoModel model) {
        cropInProgress = true;

        Bitmap originalImage = null;
        try (FileInputStream stream = new FileInputStream("/data/data/cover.maker.face.sweet.sefies/file/background/" + model.getNamePackage() + "/" + model.getName())) {
            originalImage = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCrop(saveBitmapToFile(BackgroundActivity.this, originalImage));
    }
}
