/*
 * Holds the permission sets checked before each home action. There is one array per action and per
 * Android level: Legacy below API 29, Q for 29 to 32 and Tiramisu for 33 and up, as the callbacks
 * in this package pick them. It also holds static slots for deferred actions. The nested classes
 * are PermissionCallback actions. Each keeps the HomeActivity weakly and returns without doing
 * anything if it has been collected; otherwise it picks an image, opens the camera or opens the
 * editor. Because the slots are static, a stored action stays reachable after the screen that
 * stored it is gone.
 */
package app.home2;

import android.app.Activity;

import cover.maker.face.sweet.sefies.R;

import picker.ImagePicker;
import permissions.PermissionCallback;
import app.camera.CameraHelper;

import java.lang.ref.WeakReference;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class HomePermissions {

    /**
     * Below API 29, both reading and writing external storage are requested, and every Legacy
     * array in this class holds this same pair.
     */
    public static final String[] StorageReadWritePermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * From API 33 on, image access goes through READ_MEDIA_IMAGES. Every Tiramisu array here holds
     * only that one permission, the Audio and Camera sets included.
     */
    public static final String[] StorageReadWritePermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * For API 29 to 32 only read access is requested. Every Q array holds READ_EXTERNAL_STORAGE
     * alone.
     */
    public static final String[] StorageReadPermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CreatePermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CreatePermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * The trailing comma adds no element, so this array still has length one.
     */
    public static final String[] CreatePermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,};
    public static final String[] SavedEditsPermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] SavedEditsPermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] SavedEditsPermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] AudioPermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] AudioPermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] AudioPermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] TemplatePermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] TemplatePermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] TemplatePermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] GalleryPermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] GalleryPermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] GalleryPermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * These sets contain storage permissions only. PermissionRequestCallback checks them before
     * calling CameraHelper.openCamera.
     */
    public static final String[] CameraPermissionsLegacy = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CameraPermissionsTiramisu = {
            android.Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] CameraPermissionsQ = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Each slot holds at most one deferred action, and a new assignment replaces the previous one.
     * PermissionRequestCallback writes pendingCameraAction on API 33 and up, pendingLocationAction
     * for 29 to 32, and pendingSettingsAction below 29. It stores a camera retry in each case.
     */
    public static PermissionCallback pendingSettingsAction;
    public static PermissionCallback pendingStorageAction;
    public static PermissionCallback pendingCameraAction;
    public static PermissionCallback pendingMediaAction;
    public static PermissionCallback pendingAudioAction;
    public static PermissionCallback pendingContactAction;
    public static PermissionCallback pendingLocationAction;
    public static PermissionCallback pendingGalleryAction;
    public static PermissionCallback pendingFileAction;

    /**
     * When executed, picks an image through ImagePicker with the stored requestCode. The
     * HomeActivity reference only decides whether to go ahead. The picker itself runs on the
     * separate weakly held Activity, so the two references may point at different objects.
     */
    public static final class FileProviderAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final int requestCode;
        public final WeakReference<Activity> activity;

        public FileProviderAction(HomeActivity homeActivity, int requestCode, Activity activity) {
            activityRef = new WeakReference<>(homeActivity);
            this.requestCode = requestCode;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void execute() {
            // If the activity has been collected, execute ends here and nothing is picked.
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            this.activity.get().getString(R.string.file_provider_name);
            ImagePicker.pickImage(this.activity.get(), requestCode);
        }
    }

    /**
     * Behaves like FileProviderAction: it checks the weak HomeActivity, then picks an image on the
     * weak Activity with the stored requestCode.
     */
    public static final class FileProviderCallbackAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final int requestCode;
        public final WeakReference<Activity> activity;

        public FileProviderCallbackAction(HomeActivity homeActivity, int requestCode, Activity activity) {
            activityRef = new WeakReference<>(homeActivity);
            this.requestCode = requestCode;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            this.activity.get().getString(R.string.file_provider_name);
            ImagePicker.pickImage(this.activity.get(), requestCode);
        }
    }

    /**
     * Behaves like FileProviderAction, with the same gate on the weak HomeActivity and the same
     * image pick.
     */
    public static final class FileProviderFallbackAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final int requestCode;
        public final WeakReference<Activity> activity;

        public FileProviderFallbackAction(HomeActivity homeActivity, int requestCode, Activity activity) {
            activityRef = new WeakReference<>(homeActivity);
            this.requestCode = requestCode;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            this.activity.get().getString(R.string.file_provider_name);
            ImagePicker.pickImage(this.activity.get(), requestCode);
        }
    }

    /**
     * When executed, opens the camera with the stored requestCode, unless the weakly held
     * HomeActivity has been collected. Unlike the picker actions, it holds the Activity passed to
     * openCamera strongly, for as long as the action itself is held. PermissionRequestCallback
     * stores it in pendingSettingsAction below API 29.
     */
    public static final class ActivityRetryAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public ActivityRetryAction(HomeActivity homeActivity, int requestCode, Activity activity) {
            activityRef = new WeakReference<>(homeActivity);
            this.requestCode = requestCode;
            this.activity = activity;
        }

        @Override
        public void execute() {
            // PermissionRequestCallback passes the same HomeActivity as both arguments. In that
            // case this null check also guards the Activity used below.
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            CameraHelper.openCamera(requestCode, this.activity);
        }
    }

    /**
     * Behaves like ActivityRetryAction. PermissionRequestCallback stores it in pendingCameraAction
     * on API 33 and up.
     */
    public static final class ActivityRetryFallbackAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public ActivityRetryFallbackAction(HomeActivity homeActivity, int requestCode, Activity activity) {
            activityRef = new WeakReference<>(homeActivity);
            this.requestCode = requestCode;
            this.activity = activity;
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            CameraHelper.openCamera(requestCode, this.activity);
        }
    }

    /**
     * Behaves like ActivityRetryAction. PermissionRequestCallback stores it in
     * pendingLocationAction for API 29 to 32.
     */
    public static final class ActivityPermissionRetryAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final int requestCode;
        public final Activity activity;

        public ActivityPermissionRetryAction(HomeActivity homeActivity, int requestCode, Activity activity) {
            activityRef = new WeakReference<>(homeActivity);
            this.requestCode = requestCode;
            this.activity = activity;
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            CameraHelper.openCamera(requestCode, this.activity);
        }
    }

    /**
     * Replays activity.openEditor(name, value) with both strings passed through unchanged. If the
     * HomeActivity has been collected, execute does nothing.
     */
    public static final class RetryStorageAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final String name;
        public final String value;

        public RetryStorageAction(HomeActivity activity, String name, String value) {
            activityRef = new WeakReference<>(activity);
            this.name = name;
            this.value = value;
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openEditor(name, value);
        }
    }

    /**
     * Same behaviour as RetryStorageAction: it opens the editor with the stored pair while the
     * activity still exists.
     */
    public static final class RetryMediaAction implements PermissionCallback {

        public final WeakReference<HomeActivity> activityRef;
        public final String name;
        public final String value;

        public RetryMediaAction(HomeActivity activity, String name, String value) {
            activityRef = new WeakReference<>(activity);
            this.name = name;
            this.value = value;
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openEditor(name, value);
        }
    }

    /**
     * Same behaviour as RetryStorageAction: it opens the editor with the stored pair while the
     * activity still exists.
     */
    public static final class RetryStringAction implements PermissionCallback {
        public final WeakReference<HomeActivity> activityRef;
        public final String name;
        public final String value;

        public RetryStringAction(HomeActivity activity, String name, String value) {
            activityRef = new WeakReference<>(activity);
            this.name = name;
            this.value = value;
        }

        @Override
        public void execute() {
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openEditor(name, value);
        }
    }
}
