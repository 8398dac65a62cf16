/*
 * Runs the storage-dependent follow-up after an interstitial. Mode 0 and any unlisted mode set
 * HomeActivity.stickerMode (to 1 or -1) and call requestPermissionThenSave with 3005. Mode 1 opens
 * the ratio fragment if the SDK-matched Create permissions are held, and requests them otherwise.
 */
package app.home2;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import ads.DismissCallback;

import permissions.PermissionUtils;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class StoragePermissionCallback implements DismissCallback {

    public final HomeActivity activity;
    public final int actionId;

    public StoragePermissionCallback(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        // HomeActionClickListener passes 1 for id 0 and 0 for its default. PolicyClickListener
        // passes 2, which lands in default.
        switch (this.actionId) {
            case 0:
                HomeActivity homeActivity = this.activity;
                // stickerMode is set before requestPermissionThenSave; SaveBitmapTask reads it.
                homeActivity.stickerMode = 1;
                // Both save paths pass the same 3005, so stickerMode is the only thing that tells
                // mode 0 apart from the default.
                homeActivity.requestPermissionThenSave(3005);
                break;
            case 1:
                HomeActivity activity = this.activity;
                // The Create permissions use request codes 5, 6 and 4 for API 33 and up, 29 to 32,
                // and older. No retry is stored here, so after a request this class does not call
                // showRatioFragment again.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = HomePermissions.CreatePermissionsTiramisu;
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.showRatioFragment();
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, 5);
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String[] permissions = HomePermissions.CreatePermissionsQ;
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.showRatioFragment();
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, 6);
                    }
                } else {
                    String[] permissions = HomePermissions.CreatePermissionsLegacy;
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.showRatioFragment();
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, 4);
                    }
                }
                break;
            // Any id other than 0 or 1 saves with stickerMode -1.
            default:
                HomeActivity homeStorageActivity = this.activity;
                homeStorageActivity.stickerMode = -1;
                homeStorageActivity.requestPermissionThenSave(3005);
                break;
        }
    }
}
