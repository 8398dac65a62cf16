/*
 * Lets the user pick a background image sized to the "w" and "h" extras, from the gallery, the
 * camera, or image packs kept under the app's background folder or fetched from the server, plus a
 * color picker. Every image route decodes a Bitmap, inserts it into MediaStore through
 * saveBitmapToUri and passes the resulting Uri to startCrop. startCrop opens UCropActivity with
 * the target size. onActivityResult routes the results by request code: 232 for the gallery, 322
 * for the camera and 69 for the crop. A horizontal group list picks a pack; loadPhotos rebuilds
 * the shared photos list that the three-column detail grid shows. One loading dialog is shared by
 * every step.
 */
package com.zaldavex.maker.ui.background;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavex.maker.model.PhotoModel;
import com.zaldavex.maker.model.TemplateList;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCropActivity;

import cover.maker.face.sweet.sefies.R;

import app.ads.sdk.banner.AdConfig;
import app.ads.sdk.banner.AdLoader;
import app.main.core.adapter.GroupAdapter;
import app.main.core.adapter.PhotoAdapter;
import app.main.core.api.ApiService;
import app.main.core.base.BaseEditorActivity;
import app.main.core.helper.PermissionHelper;
import app.main.core.ui.background.CancelListener;
import app.main.core.ui.background.ColorSelectListener;
import app.main.core.ui.background.CropResultCallback;
import app.main.core.ui.background.DownloadCallback;
import app.main.core.ui.background.PermissionCallback;
import app.main.core.util.EditorConstants;
import app.main.core.util.ImagePicker;
import shared.util.common.tools.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BackgroundActivity extends BaseEditorActivity {
    public TextView emptyText;
    public LottieAnimationView emptyAnimation;
    public RecyclerView groupList, detailList;
    /**
     * Not assigned in this class; loadPhotos reads it only while permissionGranted is true, and
     * group thumbnails use it whenever it is non-null.
     */
    public List<TemplateList> templateLists;
    public GroupAdapter groupAdapter;
    public PhotoAdapter detailAdapter;
    public int from;
    public LottieAnimationView loadingAnimation;
    public Dialog loadingDialog;
    /**
     * Despite its name, this gates whether loadPhotos appends server entries; onCreate sets it
     * true when online, and initData sets it back to false before loading.
     */
    public boolean permissionGranted;
    /**
     * Both default to 0 when the extras are missing; they are shown in the size label and
     * forwarded to the crop screen as "w" and "h".
     */
    public int width;
    public int height;
    public TextView sizeText;
    public ImageButton backButton;
    public ImagePicker imagePicker;
    public ImageButton galleryButton;
    public ImageButton cameraButton;
    public ImageButton colorButton;
    public List<String> groupNames;
    public List<PhotoModel> photos;
    /**
     * Set by loadLocalPhoto and cleared in onResume, so further taps on downloaded items are
     * ignored until this screen returns to the front, for example after the crop screen closes.
     */
    public boolean loading = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The loading dialog is reshown for every successful result; startCrop closes it
            // again, as does dismissLoading on a camera failure.
            loadingDialog.show();
            loadingAnimation.playAnimation();
            loadingDialog.getWindow().setBackgroundDrawable(null);
            Uri uri;
            if (requestCode == 232) {
                imagePicker.handleResult(data);
            } else if (requestCode == 69) {
                // startCrop set this output extra to SampleCropImage.png in the cache directory,
                // so the cropped image is read from there.
                uri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                zzane.a(this, uri, null, zzane.a(this), zzane.a(this), new CropResultCallback(this));
            } else if (requestCode == 322) {
                Bitmap photo = null;
                try {
                    // The camera result is read back from the tmp.jpg the capture was written to
                    // (app files from Android N, external storage before), not from the returned
                    // intent. Any failure is logged and the loading dialog is closed.
                    photo = Utils.decodeBitmap(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "/data/data/cover.maker.face.sweet.sefies/files/tmp.jpg"
                            : new File(Environment.getExternalStorageDirectory(), "tmp.jpg").getAbsolutePath());
                    uri = saveBitmapToUri(BackgroundActivity.this, photo);
                    this.startCrop(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }
        } else if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        // getExtras() is dereferenced directly, so the screen must be launched with an extras
        // bundle.
        from = getIntent().getExtras().getInt("from");
        width = getIntent().getExtras().getInt("w", 0);
        height = getIntent().getExtras().getInt("h", 0);

        //LoadingDialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        dialog.setView(view);
        loadingAnimation = view.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = dialog.create();
        // Only the dialog created after this call, the one kept and shown, picks up the
        // non-cancelable setting.
        dialog.setCancelable(false);
        loadingDialog = dialog.create();
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);

        backButton = findViewById(R.id.btnBack);
        sizeText = findViewById(R.id.tvSize);
        galleryButton = findViewById(R.id.btnGallery);
        cameraButton = findViewById(R.id.btnCamera);
        colorButton = findViewById(R.id.btnColor);
        // Found in the activity layout; it is a separate view from the one with the same id inside
        // the dialog layout.
        emptyAnimation = findViewById(R.id.animation_view);
        emptyAnimation.setAnimation("em.json");
        emptyText = findViewById(R.id.txt_save_nodata);

        imagePicker = new ImagePicker(this);
        // The picker hands back a file path; that file is decoded, copied into MediaStore and sent
        // to the crop screen like every other source.
        imagePicker.listener = s -> {
            Bitmap photo = BitmapFactory.decodeFile(s);
            Uri photoUri = saveBitmapToUri(BackgroundActivity.this, photo);
            this.startCrop(photoUri);
        };

        sizeText.setText("Size: " + width + " x " + height);
        groupList = findViewById(R.id.reGroup);

        photos = new ArrayList<>();
        detailList = findViewById(R.id.reDetails);

        galleryButton.setOnClickListener(view1 -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 232 makes onActivityResult pass the result to imagePicker.handleResult.
            startActivityForResult(intent, 232);
        });
        cameraButton.setOnClickListener(view1 -> {
            File capturedFile = null;
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From Android N the capture file comes from Utils.createImagePath and the read
                // flag is set; earlier versions write tmp.jpg to external storage. The 322 branch
                // of onActivityResult reads the same tmp.jpg for each case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    capturedFile = Utils.createImagePath(
                            "tmp.jpg",
                            BackgroundActivity.this,
                            "",
                            ""
                     );
                } else {
                    capturedFile = new File(Environment.getExternalStorageDirectory(), "tmp.jpg");
                }
                Uri captureUri = Utils.getUri(BackgroundActivity.this, capturedFile, false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(intent, 322);
            } catch (ActivityNotFoundException anfe) {
                String errmsg = "No camera";
                Toast toast = Toast.makeText(getApplicationContext(), errmsg,
                        Toast.LENGTH_LONG);
                toast.show();
            }
            capturedFile.getAbsolutePath();
        });

        // Live color changes are ignored; only the choice confirmed with "ok" reaches
        // ColorSelectListener, starting from white.
        colorButton.setOnClickListener(view1 -> {
            androidx.appcompat.app.AlertDialog dialog2 = ColorPickerDialogBuilder.with(BackgroundActivity.this)
                    .setTitle("Choose color")
                    .initialColor(0xFFFFFFFF)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorChangedListener(selectedColor -> {
                    })
                    .setPositiveButton("ok", new ColorSelectListener(BackgroundActivity.this))
                    .setNegativeButton("cancel", new CancelListener(BackgroundActivity.this))
                    .build();
            dialog2.show();
        });
        backButton.setOnClickListener(view1 -> getOnBackPressedDispatcher().onBackPressed());
        boolean valid = Utils.checkInternetConnection(this);

        // Online: the screen loads at once if storage permission is already held, otherwise it
        // asks through PermissionHelper. Offline: only local packs are loaded and a no-network
        // message is shown.
        if (valid) {
            permissionGranted = true;
            boolean granted = Utils.checkPermission(EditorConstants.STORAGE_PERMISSION);
            if (granted) {
                initData();
            } else {
                PermissionHelper.request(EditorConstants.STORAGE_PERMISSION, new PermissionCallback(BackgroundActivity.this));
            }
        } else {
            initData();
            showNoNetworkMessage();
        }
        AdLoader.load(
                this,
                findViewById(R.id.fml_background_sponsored),
                1,
                AdConfig.create()
                        .build(this)
        );
    }

    public final void startCrop(Uri uri) {
        // Closes the loading dialog before the crop screen opens. The output is always the same
        // cache file, so each crop overwrites the one before. The result arrives with request code
        // 69.
        dismissLoading();
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png"));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        int w = this.width;
        int h = this.height;
        bundle.putInt("w", w);
        bundle.putInt("h", h);
        intent.setClass(BackgroundActivity.this, UCropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 69);
    }

    public final void initData() {
        permissionGranted = false;
        // The empty state is shown when the background folder has no groups and hidden otherwise.
        groupNames = Utils.getGroupName("/data/data/cover.maker.face.sweet.sefies/file/background");
        if (groupNames.isEmpty()) {
            emptyAnimation.playAnimation();
            emptyAnimation.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyAnimation.cancelAnimation();
            emptyAnimation.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // The list is rebuilt here, and only then are the adapters created around it, so they
        // start with the first group's photos.
        photos = new ArrayList<>();
        loadPhotos(0);
        setupGroupList();
        setupDetailList();
        dismissLoading();
    }

    public final void loadPhotos(int selectedPosition) {
        // selectedPosition must be valid in groupNames, and also in templateLists while
        // permissionGranted is true.
        photos.clear();

        if (groupNames.size() > 0) {
            String name = groupNames.get(selectedPosition);
            ArrayList<PhotoModel> groupPhotos = new ArrayList<>();
            File dir = new File("/data/data/cover.maker.face.sweet.sefies/file/background/" + name);
            if (dir.exists()) {
                String[] photoNames = dir.list();
                for (int i = 0; i < photoNames.length; i++) {
                    groupPhotos.add(new PhotoModel("", true, name, photoNames[i], ""));
                }
            }
            // The local scan replaces the photos reference instead of filling the old list, so any
            // adapter must be handed the new list after each call.
            photos = groupPhotos;
        }
        if (permissionGranted) {
            for (int i = 0; i < templateLists.get(selectedPosition).getListTemplate().size(); i++) {
                String stringName = templateLists.get(selectedPosition).getListTemplate().get(i).getLink();
                int leng = stringName.length();
                // Collect the file name after the last '/' backwards, then reverse it
                String link2 = "";
                // Scans back from the last character until a '/' and reverses what it gathered;
                // for "packs/sky/bg1.png" it collects "gnp.1gb" and yields "bg1.png".
                for (int j = leng - 1; j > 0; j = --j) {
                    if (stringName.charAt(j) != '/') {
                        link2 = link2 + stringName.charAt(j);
                    } else {
                        break;
                    }
                }
                StringBuilder stringBuilder = new StringBuilder(link2);
                String linkOnservertmp = stringBuilder.reverse().toString();

                PhotoModel photoModel = new PhotoModel(
                        templateLists.get(selectedPosition).getListTemplate().get(i).getThumbLink(),
                        false,
                        templateLists.get(selectedPosition).getTemplateName(),
                        linkOnservertmp,
                        templateLists.get(selectedPosition).getListTemplate().get(i).getLink());

                // Entries whose file already exists under their package folder are skipped, so a
                // pack scanned from disk above isn't listed twice.
                String link = "/data/data/cover.maker.face.sweet.sefies/file/background/" + photoModel.getNamePackage() + "/" + photoModel.getName();
                boolean downloaded = new File(link).exists();
                photoModel.setDownloaded(downloaded);
                if(!downloaded) photos.add(photoModel);
            }
        }
    }

    public final void setupGroupList() {
        groupAdapter = new GroupAdapter(groupNames);
        groupList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        groupAdapter.selectListener = position -> {
            // loadPhotos swaps in a new list object, so it is handed to the detail adapter before
            // the grid refreshes.
            loadPhotos(position);
            detailAdapter.photos = photos;
            detailAdapter.notifyDataSetChanged();
            // The old selection is kept in previous so both its row and the new row can be redrawn
            // with the right highlight.
            groupAdapter.previous = groupAdapter.selected;
            groupAdapter.selected = position;
            groupAdapter.refreshItem(position);
            groupAdapter.refreshItem(groupAdapter.previous);
        };
        // Group thumbnail: first online template if loaded, otherwise first local file of the group
        groupAdapter.bindListener = (position, imageView) -> {
            if (templateLists != null) {
                Glide.with(this)
                        .load(Utils.getThumbUrl(templateLists.get(position).getListTemplate().get(0).getThumbLink()))
                        .apply(new RequestOptions().override(200, 200))
                        .into(imageView);
            } else if(photos == null) {

            }else {
                String name = groupNames.get(position);
                PhotoModel photoModel = null;
                File dir = new File("/data/data/cover.maker.face.sweet.sefies/file/background/" + name);
                if (dir.exists()) {
                    String[] photoPaths = dir.list();
                    if (photoPaths.length > 0) {
                        photoModel = new PhotoModel("", true, name, photoPaths[0], "");
                    }
                }

                // A missing or empty folder leaves the row without a thumbnail.
                if(photoModel == null) return;
                String link = "/data/data/cover.maker.face.sweet.sefies/file/background/" + photoModel.getNamePackage() + "/" + photoModel.getName();
                Glide.with(this)
                        .load(new File(link))
                        .apply(new RequestOptions().override(200, 200))
                        .into(imageView);
            }
        };
        // Starts with the first group selected to match loadPhotos(0) in initData.
        groupAdapter.previous = groupAdapter.selected;
        groupAdapter.selected = 0;
        groupAdapter.refreshItem(0);
        groupAdapter.refreshItem(groupAdapter.previous);
        groupList.setAdapter(groupAdapter);
    }

    public final void setupDetailList() {
        detailAdapter = new PhotoAdapter(photos);
        detailAdapter.layoutCode = 3;
        detailAdapter.clickListener = position -> {
            Handler handler = new Handler();
            // Acts 200 ms after the tap and reads photos at that moment, by position.
            handler.postDelayed(() -> {
                PhotoModel photoModel = photos.get(position);
                if (!photoModel.isDownloaded()) {
                    // The item is marked as downloading and its row redrawn before the request
                    // starts. DownloadCallback gets the model and position so that single row can
                    // be updated.
                    photoModel.isDownloading = true;
                    detailAdapter.notifyItemChanged(position);
                    String link = Utils.getDownloadUrl(photoModel.getPathToDownload());
                    DownloadCallback downloadCallback = new DownloadCallback(BackgroundActivity.this, photoModel, position);
                    Utils.getClient().create(ApiService.class).download(link).enqueue(downloadCallback);

                } else {
                    // A downloaded item goes straight to cropping unless one is already being
                    // loaded.
                    if (!loading) loadLocalPhoto(photoModel);
                }
            }, 200L);
        };
        detailList.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        detailList.setAdapter(detailAdapter);
    }

    public  Uri saveBitmapToUri(Context context, Bitmap finalBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The bitmap is stored through the content resolver under a title built from "IMG_" and
        // the current time, and the returned string is parsed as the Uri for cropping.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), finalBitmap, "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    public final void loadLocalPhoto(PhotoModel item) {
        // Set before decoding so a repeat tap inside the 200 ms handler is ignored until onResume
        // clears it.
        loading = true;
        Bitmap bitmapImage = null;
        try {
            bitmapImage = BitmapFactory.decodeStream(new FileInputStream("/data/data/cover.maker.face.sweet.sefies/file/background/" + item.getNamePackage() + "/" + item.getName()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Uri uri = saveBitmapToUri(BackgroundActivity.this, bitmapImage);
        this.startCrop(uri);
    }

    public void dismissLoading() {
        loadingDialog.cancel();
        loadingAnimation.cancelAnimation();
    }

    public void showNoNetworkMessage() {
        // Shown on the rootBackground view for 2000 ms.
        Snackbar.make(findViewById(R.id.rootBackground),getResources().getString(R.string.error_no_network),2000).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the crop screen or any other screen allows a downloaded item to be
        // opened again.
        loading = false;
    }
}
