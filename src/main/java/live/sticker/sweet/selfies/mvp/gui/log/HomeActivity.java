/*
 * Runs the home screen: it fetches a remote category configuration, builds an auto-scrolling
 * slider of template previews and ad pages from it, and routes the home buttons to template
 * browsing, the gallery, saved edits, the editor and image picking. initContent wires the views
 * and starts loadHomeData, whose Retrofit callback stores links, grid size and ad positions,
 * creates two AdBannerFragment pages and calls setupViewPager. setupViewPager builds the pager
 * only once sliderPending is set and sliderList exists, then starts autoScrollTask, which reposts
 * itself on the ViewPager while autoScrollEnabled is true; onPause and onResume toggle that flag.
 * Picked or captured images go through SaveBitmapTask, which writes a private file and opens
 * EditActivity for a result. Permission results are dispatched by request code, often to a pending
 * action kept in static fields of HomePermissions.
 */
package live.sticker.sweet.selfies.mvp.gui.log;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.ui.o_2;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.home.BaseActivity;

import cover.maker.face.sweet.sefies.R;

import app.ratio.RatioFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.emptyview.loadmore.CategoryList;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.imageloader.receivers.core.GalleryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetworkUtils;

import app.ads.ui.AdBannerFragment;
import app.adconfig.ConfigParser;
import app.preview.ui.PreviewFragment;
import app.home2.HomeActionClickListener;
import app.home2.HomeMenuClickListener;
import app.home2.HomePageChangeListener;
import app.home2.HomePermissions;
import app.home2.PolicyClickListener;
import adapter.HomePagerAdapter;
import network.RetrofitClient;
import app.camera.CameraHelper;
import picker.PhotoPickCallback;
import picker.ImagePicker;
import links.AppLinks;
import api.TemplateApiService;
import permissions.PermissionCallback;
import permissions.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * exitHandler, used in onBackPressed, is not declared here and comes from BaseActivity.
 */
public class HomeActivity extends BaseActivity {

    public View rootView;
    public View btnCreate;
    public View btnMade;
    public View btnMyEdit;
    public View btnMySave;
    public View btnMyRate;
    public View btnApp;
    /**
     * Set true only by a successful response; setupViewPager resets it to false as it builds, so
     * each loaded response builds the pager at most once.
     */
    public boolean sliderPending = false;
    /**
     * Stays 0 until a successful response sets it, and openStyleTemplate treats 0 as "data not
     * loaded yet".
     */
    public int styleType = 0;
    public String templateLink;
    public String policyLink;
    public List<Fragment> pageFragments;
    public List<Template> sliderList;
    /**
     * Number of slider templates only; autoScrollTask adds 2 for the two ad pages inserted into
     * pageFragments.
     */
    public int sliderCount;
    public int gridCount;
    public ViewPager viewPager;
    public RatioFragment ratioFragment;
    public DotsIndicator dotsIndicator;
    public LottieAnimationView loadingAnimation;
    public AlertDialog loadingDialog;
    /**
     * Index the next auto-scroll run will show; it wraps to 0 once it reaches 2 + sliderCount.
     */
    public int currentPage = 0;
    public boolean autoScrollEnabled = true;
    /**
     * Positions from the response at which the two ad fragments are inserted into the page list;
     * both are 0 before any load.
     */
    public int nativeAdsPos = 0, nativeAppPos = 0;
    public AdBannerFragment nativeAdFirst, nativeAdSecond;
    /**
     * Example with 3 sliders: there are 5 pages, indexes 0 to 4. After index 4 is shown
     * currentPage becomes 5, and the next run resets it to 0 before calling setCurrentItem.
     */
    public Runnable autoScrollTask = () -> {
        int totalCount = 2 + sliderCount;
        if (currentPage >= totalCount) {
            currentPage = 0;
        }
        // Set the current item
        viewPager.setCurrentItem(currentPage);

        // Schedule the next slide
        if (autoScrollEnabled) {
            // The ad page stays on screen for 10 s and every other page for 2 s. The task only
            // reschedules itself while autoScrollEnabled is true, so after onPause the chain ends
            // at the next run, and onResume starts it again.
            if (currentPage == nativeAdsPos) {
                viewPager.postDelayed(this.autoScrollTask, 10000);
            } else {
                viewPager.postDelayed(this.autoScrollTask, 2000);
            }
        }
        // Move to the next page unless on the ads page
        if (currentPage == nativeAdsPos) {
            // On the ad page this task does not advance currentPage; instead an o_2 built with
            // this activity and 22 is posted 200 ms later.
            viewPager.postDelayed(new o_2(HomeActivity.this, 22), 200);
        } else {
            currentPage++;
        }
    };

    // Variables for back press
    public long lastBackPressTime = 0;
    /**
     * Set by both failure paths of the fetch callback; openStyleTemplate reads it to decide
     * whether to fetch again.
     */
    public boolean dataLoadFailed = false;
    /**
     * Both ad pages are built from these two layouts; stickerMode is read by SaveBitmapTask when
     * it opens the editor.
     */
    public int adsFragmentLayout = R.layout.wdads_fragment_home2, stickerMode = -1, adUnifiedLayout = R.layout.wdlayout_admob_unified_home2;

    // Request id of this screen
    @Override
    public int getRequestId() {
        // The same value 14 is passed to ConfigParser.processConfig when the response is handled.
        return 14;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.wdhome5_activity);
        // sliderPending is still false here, so this call returns at once without touching
        // viewPager, which is not looked up until below.
        setupViewPager();
        rootView = findViewById(R.id.rootActivity);
        btnCreate = findViewById(R.id.btnCreate);
        btnMade = findViewById(R.id.btnMade);
        btnMyEdit = findViewById(R.id.btnMyEdit);
        btnMySave = findViewById(R.id.btnMySave);
        btnMyRate = findViewById(R.id.btnMyRate);
        btnApp = findViewById(R.id.btnApp);
        viewPager = findViewById(R.id.viewpager);
        dotsIndicator = findViewById(R.id.dots_indicator);

        // Loading layout
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The view has no parent because the dialog supplies its own window through setView.
        View dialogView = getLayoutInflater().inflate(R.layout.wdlayout_dialog_loading, null);
        builder.setView(dialogView);
        loadingAnimation = dialogView.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);

        // Lottie loads this name from the app's assets.
        loadingAnimation.setAnimation("loading.json");  // Set the animation name
        loadingAnimation.playAnimation();
        loadingDialog = builder.create();
        builder.setCancelable(false);
        loadingDialog = builder.create();

        // Each listener gets this activity and a small index, and the listener class decides which
        // action that index runs. btnCreate and btnMySave are used without null checks, so the
        // layout must contain them; the other buttons are optional.
        btnCreate.setOnClickListener(new HomeActionClickListener(this, 0));
        if (btnMade != null)
            btnMade.setOnClickListener(new PolicyClickListener(this, 0));
        if (btnMyEdit != null)
            btnMyEdit.setOnClickListener(new HomeMenuClickListener(this, 0));
        btnMySave.setOnClickListener(new HomeActionClickListener(this, 1));
        if (btnMyRate != null)
            btnMyRate.setOnClickListener(new PolicyClickListener(this, 1));
        if (btnApp != null)
            btnApp.setOnClickListener(new HomeMenuClickListener(this, 1));

        View btnOpenCamera = findViewById(R.id.btnOpenCamera);
        if (btnOpenCamera != null)
            btnOpenCamera.setOnClickListener(new HomeActionClickListener(this, 2));

        View btnChoosePhoto = findViewById(R.id.btnChoosePhoto);
        if (btnChoosePhoto != null)
            btnChoosePhoto.setOnClickListener(new PolicyClickListener(this, 2));

        View imvRate = findViewById(R.id.imv_home2_rate);
        if (imvRate != null)
            imvRate.setOnClickListener(new HomeMenuClickListener(this, 2));

        View btnOpenSticker = findViewById(R.id.btnOpenSticker);
        if (btnOpenSticker != null)
            btnOpenSticker.setOnClickListener(new HomeActionClickListener(this, 3));
        // The fetch is asynchronous, so the slider appears only when its callback succeeds.
        loadHomeData();
        // A fresh RatioFragment with empty arguments; showRatioFragment replaces it with one
        // already attached under the tag "ratioFragment" if there is one.
        ratioFragment = new RatioFragment();
        ratioFragment.setArguments(new Bundle());
    }

    /**
     * Precondition: a successful response has set sliderPending and sliderList and created
     * nativeAdFirst and nativeAdSecond. The first ad is inserted into the slider list, then the
     * second into the already shifted list. Example with sliders [A,B,C], nativeAdsPos 1 and
     * nativeAppPos 3: after the first insert [A,ad1,B,C], after the second [A,ad1,B,ad2,C]. Each
     * position must lie between 0 and the list size at that moment, or List.add throws
     * IndexOutOfBoundsException.
     */
    public final void setupViewPager() {
        if (!sliderPending || sliderList == null) {
            return;
        }
        sliderPending = false;
        pageFragments = new ArrayList<>();
        for (int i = 0; i < sliderList.size(); i++) {
            PreviewFragment previewImageFragment = new PreviewFragment();
            Bundle bundle = new Bundle();
            // Each preview page receives the template's thumbnail under "path" and its link under
            // "link".
            bundle.putString("path", sliderList.get(i).getThumbLink());
            bundle.putString("link", sliderList.get(i).getLink());
            previewImageFragment.setArguments(bundle);
            pageFragments.add(previewImageFragment);
        }
        pageFragments.add(nativeAdsPos, nativeAdFirst);
        pageFragments.add(nativeAppPos, nativeAdSecond);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), pageFragments);
        viewPager.setAdapter(adapter);
        // Attach the ViewPager to DotsIndicator
        dotsIndicator.setViewPager(viewPager);
        // Start auto sliding
        viewPager.postDelayed(autoScrollTask, 2000);
        // The listener receives this activity so that it can reach its fields.
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    public final void loadHomeData() {
        // Cleared first, so a setupViewPager call made before the new response arrives does
        // nothing.
        sliderPending = false;
        Callback<CategoryList> callback = new Callback<CategoryList>() {
            @Override
            public void onResponse(@NonNull Call<CategoryList> call, @NonNull Response<CategoryList> response) {
                // Only a successful HTTP status is handled. Any other status leaves every field
                // unchanged and sets dataLoadFailed, as a network failure does.
                if (response.isSuccessful()) {
                    CategoryList categoryList = response.body();
                    styleType = categoryList.getType();
                    templateLink = categoryList.getLink();
                    policyLink = categoryList.getPolicyLink();
                    gridCount = categoryList.getGridCount();
                    nativeAdsPos = categoryList.getNativeAdsPos();
                    nativeAppPos = categoryList.getNativeAppPos();
                    // Kept in static fields of AppLinks, not on this activity, so they remain
                    // after this screen is gone.
                    AppLinks.backgroundLink = categoryList.getBackgroundLink();
                    AppLinks.stickerLink = categoryList.getStickerLink();
                    categoryList.getWatchVideoTimeout();
                    JSONArray globalJsonArray = new JSONArray();
                    try {
                        JSONObject packageJsonObject = new JSONObject();
                        // The whole response is serialized back to JSON with Gson, parsed into a
                        // JSONObject, keyed by the package name and put in a one-element array,
                        // giving the form [{"<package>": {response fields}}] that ConfigParser
                        // receives. A JSONException skips only this step; the ad pages and the
                        // slider are still set up below.
                        String jsonString = new Gson().toJson(categoryList);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        packageJsonObject.put(getApplicationContext().getPackageName(), jsonObject);
                        globalJsonArray.put(packageJsonObject);
                        ConfigParser.processConfig(HomeActivity.this, globalJsonArray, getApplicationContext().getPackageName(), 14);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The two ad pages share layouts and the "newAds.json" asset and differ only
                    // in the flag set on each right after it is created.
                    nativeAdFirst = AdBannerFragment.newInstance(adsFragmentLayout, "newAds.json", adUnifiedLayout, false);
                    nativeAdFirst.preferSecondAd = true;
                    nativeAdSecond = AdBannerFragment.newInstance(adsFragmentLayout, "newAds.json", adUnifiedLayout, false);
                    nativeAdSecond.useRemoteAds = true;
                    // getSliderList must be non-null here; its size is taken before the list
                    // itself is stored.
                    sliderCount = categoryList.getSliderList().size();
                    // Set just before setupViewPager, which consumes it and resets it.
                    sliderPending = true;
                    sliderList = categoryList.getSliderList();
                    setupViewPager();
                } else {
                    dataLoadFailed = true;
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryList> call, @NonNull Throwable t) {
                dataLoadFailed = true;
            }
        };

        // A new request is built and enqueued on every call, so each retry from openStyleTemplate
        // issues another fetch.
        TemplateApiService apiService = RetrofitClient.getInstance().create(TemplateApiService.class);
        Call<CategoryList> call = apiService.fetchCategories();
        call.enqueue(callback);
    }

    @Override
    public String getSourceUrl() {
        return "https://raw.githubusercontent.com/sample-owner/sample-repo/master/downloadinfo.json";
    }

    public void openGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        startActivity(intent);
    }

    /**
     * Offline, only a snackbar is shown. Online with styleType still 0, the wait message is shown.
     * Otherwise StyleTemplateActivity opens with the type, gridCount as "span" and the template
     * link. In both online branches the loading dialog is shown and then hidden right away.
     */
    public void openStyleTemplate() {
        if (NetworkUtils.isConnected(this)) {
            showLoading();
            if (styleType == 0) {
                String statusText = getResources().getString(R.string.wait_for_data);
                Snackbar.make(rootView, statusText, 2000)
                        .show();
                hideLoading();
                // Retries the fetch only after a failed load. While a request is still in
                // flight, the user just sees the wait message again.
                if (dataLoadFailed) {
                    loadHomeData();
                }
            } else {
                Intent intent = new Intent(this, StyleTemplateActivity.class);
                intent.putExtra("type", styleType);
                intent.putExtra("span", gridCount);
                intent.putExtra("link", templateLink);
                startActivity(intent);
                hideLoading();
            }
        } else {
            String errorText = getResources().getString(R.string.error_no_network);
            Snackbar.make(rootView, errorText, 2000)
                    .show();
        }
    }

    /**
     * Reusing the fragment found by tag means repeated calls replace the container content with
     * the same instance rather than adding copies.
     */
    public void showRatioFragment() {
        ratioFragment = (RatioFragment) getSupportFragmentManager().findFragmentByTag("ratioFragment");
        if (ratioFragment == null) {
            ratioFragment = new RatioFragment();
            ratioFragment.setArguments(new Bundle());
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, ratioFragment, "ratioFragment");
        ft.commit();
    }

    /**
     * The permission set depends on the API level: 33 and up, 29 to 32, and below 29, with request
     * codes 2, 3 and 1. onRequestPermissionsResult matches these codes, runs the stored pending
     * action once the permissions are granted, and clears it in either case.
     */
    public void requestPermissionThenSave(final int requestCode) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionUtils.hasPermissions(this, HomePermissions.StorageReadWritePermissionsTiramisu)) {
                openImagePicker(requestCode);
            } else {
                // The action is stored before asking because the grant arrives later in a separate
                // callback, which picks it up from this static field.
                HomePermissions.pendingMediaAction = new HomePermissions.FileProviderAction(this, requestCode, this);
                ActivityCompat.requestPermissions(this, HomePermissions.StorageReadWritePermissionsTiramisu, 2);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= 29) {
            if (PermissionUtils.hasPermissions(this, HomePermissions.StorageReadPermissionsQ)) {
                openImagePicker(requestCode);
            } else {
                HomePermissions.pendingAudioAction = new HomePermissions.FileProviderCallbackAction(this, requestCode, this);
                ActivityCompat.requestPermissions(this, HomePermissions.StorageReadPermissionsQ, 3);
                return;
            }
        } else {
            if (PermissionUtils.hasPermissions(this, HomePermissions.StorageReadWritePermissionsLegacy)) {
                openImagePicker(requestCode);
            } else {
                HomePermissions.pendingStorageAction = new HomePermissions.FileProviderFallbackAction(this, requestCode, this);
                ActivityCompat.requestPermissions(this, HomePermissions.StorageReadWritePermissionsLegacy, 1);
            }
        }
    }

    private void openImagePicker(final int requestCode) {
        getString(R.string.file_provider_name);
        ImagePicker.pickImage(this, requestCode);
    }

    public void openSavedEdits() {
        Intent intent = new Intent(this, SavedEditActivity.class);
        startActivity(intent);
    }

    /**
     * The raw link travels as "file"; the thumbnail is made absolute by CommonUtils.absoluteUrl
     * and sent as "link".
     */
    public void openEditor(String link, String thumbLink) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("file", link);
        intent.putExtra("link", CommonUtils.absoluteUrl(thumbLink));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScrollEnabled = true;
        // The chain ended at pause; once the slider is built it is started again, and a run still
        // pending is dropped first so that only one chain goes on.
        viewPager.removeCallbacks(autoScrollTask);
        // With no adapter yet, the first response has not built the slider; setupViewPager starts
        // the chain itself when it does.
        if (viewPager.getAdapter() != null) viewPager.postDelayed(autoScrollTask, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only stops rescheduling: a run already posted still executes once and then ends the
        // chain.
        autoScrollEnabled = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A resultCode of 141 closes the ratio fragment whatever the request was; 141 is also the
        // request code SaveBitmapTask uses to open EditActivity. Request 3005 delivers a picked
        // image through an asynchronous callback, and request 2620 loads a camera image directly.
        // Both image paths end in SaveBitmapTask, which hides the loader, and each failure path
        // hides it itself.
        super.onActivityResult(requestCode, resultCode, data);
        // From Edit screen
        if (resultCode == 141) {
            if (ratioFragment != null && ratioFragment.isAdded()) {
                ratioFragment.close();
            }
        } else if (requestCode == 3005 && resultCode == RESULT_OK) {
            showLoading();
            CameraHelper.handlePickedImage(this, data, new PhotoPickCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    new SaveBitmapTask().execute(bitmap);
                }

                @Override
                public void onImageLoadFailed() {
                    hideLoading();
                }
            });
        } else if (requestCode == 2620 && resultCode == RESULT_OK) {
            try {
                showLoading();
                Bitmap bitmap = CameraHelper.loadRotatedBitmap(this);
                new SaveBitmapTask().execute(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // Handle error
                hideLoading();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An attached ratio fragment takes the back press and closes, so the exit logic does not
        // run.
        if (ratioFragment != null && ratioFragment.isAdded()) {
            ratioFragment.close();
            return;
        }
        // Double-press exit: the first press records the time and shows a toast, and a second
        // press within 1500 ms exits. A later press resets the time and re-enters, so it counts as
        // a new first press. Example: presses at 0 s and 1.2 s exit; presses at 0 s and 2 s give a
        // second toast, and timing starts again at 2 s.
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "Click again to back", Toast.LENGTH_SHORT).show();
        } else if (System.currentTimeMillis() - lastBackPressTime < 1500) {
            exitHandler.exit();
        } else {
            lastBackPressTime = 0;
            this.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 to 3 match requestPermissionThenSave. For each code backed by a pending action,
        // the slot is cleared whether or not the permissions were granted, so a denied request
        // never runs later.
        switch (requestCode) {
            case 0:
                PermissionUtils.allGranted(grantResults);
                break;
            case 1:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingStorageAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingStorageAction = null;
                break;
            case 2:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingMediaAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingMediaAction = null;
                break;
            case 3:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingAudioAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingAudioAction = null;
                break;
            // Codes 4 to 6 share one handler and open the ratio fragment; 7 to 9 open saved edits,
            // 13 to 15 style templates, and 16 to 18 the gallery.
            case 4:
                if (PermissionUtils.allGranted(grantResults))
                    showRatioFragment();
                break;
            case 5:
                if (PermissionUtils.allGranted(grantResults))
                    showRatioFragment();
                break;
            case 6:
                if (PermissionUtils.allGranted(grantResults))
                    showRatioFragment();
                break;
            case 7:
                if (PermissionUtils.allGranted(grantResults))
                    openSavedEdits();
                break;
            case 8:
                if (PermissionUtils.allGranted(grantResults))
                    openSavedEdits();
                break;
            case 9:
                if (PermissionUtils.allGranted(grantResults))
                    openSavedEdits();
                break;
            case 10:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingContactAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingContactAction = null;
                break;
            case 11:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingGalleryAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingGalleryAction = null;
                break;
            case 12:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingFileAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingFileAction = null;
                break;
            case 13:
                if (PermissionUtils.allGranted(grantResults))
                    openStyleTemplate();
                break;
            case 14:
                if (PermissionUtils.allGranted(grantResults))
                    openStyleTemplate();
                break;
            case 15:
                if (PermissionUtils.allGranted(grantResults))
                    openStyleTemplate();
                break;
            case 16:
                if (PermissionUtils.allGranted(grantResults))
                    openGallery();
                break;
            case 17:
                if (PermissionUtils.allGranted(grantResults))
                    openGallery();
                break;
            case 18:
                if (PermissionUtils.allGranted(grantResults))
                    openGallery();
                break;
            case 19:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingSettingsAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingSettingsAction = null;
                break;
            case 20:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingCameraAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingCameraAction = null;
                break;
            case 21:
                if (PermissionUtils.allGranted(grantResults)) {
                    PermissionCallback action = HomePermissions.pendingLocationAction;
                    if (action != null)
                        action.execute();
                }
                HomePermissions.pendingLocationAction = null;
                break;
            default:
                break;
        }
    }

    public void hideLoading() {
        // Cancelling the dialog and stopping the Lottie animation together keeps the animation
        // from playing while hidden; showLoading starts both again.
        loadingDialog.cancel();
        loadingAnimation.cancelAnimation();
    }

    public void showLoading() {
        loadingDialog.show();
        loadingAnimation.playAnimation();
        // The window exists once show has run; clearing its background leaves only the animation
        // view visible.
        loadingDialog.getWindow().setBackgroundDrawable(null);
    }

    /**
     * Writes the first bitmap to the app-private file "tmp.jpg" off the main thread, then opens
     * the editor on that file. The result is true only if writing and closing the stream succeed;
     * an IOException gives false.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean> {
        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            try {
                FileOutputStream fos = openFileOutput("tmp.jpg", Context.MODE_PRIVATE);
                // A PNG is written, and PNG compression is lossless, so the quality value 100 has
                // no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The loader is hidden whichever way the save went, but the editor opens only after a
            // successful write.
            hideLoading();
            if (success) {
                Intent intent = new Intent(HomeActivity.this, EditActivity.class);
                intent.putExtra("file", "custom");
                if (stickerMode == -1) {
                    intent.putExtra("OpenSticker", true);
                } else if (stickerMode == 1) {
                    intent.putExtra("OpenSticker", true);
                }
                // The editor is opened for a result with request code 141, and "file" is set to
                // "custom" rather than a template link.
                intent.putExtra("ExitNoSave", true);
                startActivityForResult(intent, 141);
            }
        }
    }
}
