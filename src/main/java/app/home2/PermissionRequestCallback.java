/*
 * Runs the follow-up of a home action. Each mode checks the permission set for the device's API
 * level (33 and up, 29 to 32, or below 29), then either acts at once or asks the system for those
 * permissions. Mode 0 opens the camera, mode 1 opens a style template, and any other mode opens
 * saved edits. Only the camera path stores a retry action in HomePermissions before requesting. In
 * the other modes nothing in this class acts on a later grant.
 */
package app.home2;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import ads.DismissCallback;

import app.camera.CameraHelper;

import permissions.PermissionUtils;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class PermissionRequestCallback implements DismissCallback {
    public final HomeActivity activity;
    public final int actionId;

    public PermissionRequestCallback(HomeActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        // The listeners in this package pass 0 from HomeActionClickListener, 1 from
        // PolicyClickListener, and 2 from HomeMenuClickListener, which lands in default.
        switch (this.actionId) {
            case 0:
                HomeActivity homeActivity = this.activity;
                // stickerMode is reset to -1 before the permission check, so it changes even when
                // the camera opens at once.
                homeActivity.stickerMode = -1;
                // The SDK checks run from newest to oldest, so each device takes exactly one
                // branch. For example, API 30 fails the >= 33 test, passes >= 29, and uses
                // CameraPermissionsQ.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = HomePermissions.CameraPermissionsTiramisu;
                    if (PermissionUtils.hasPermissions(homeActivity, permissions)) {
                        // Every branch passes 2620, both here and in the stored retry action. A
                        // camera opened at once and one opened on retry therefore get the same
                        // value.
                        CameraHelper.openCamera(2620,
                                homeActivity);
                    } else {
                        // The retry action is stored before requestPermissions runs, because the
                        // request finishes later and the action must already be in place. On API
                        // 33 and up it goes to pendingCameraAction, with request code 20.
                        HomePermissions.pendingCameraAction =
                                new HomePermissions.ActivityRetryFallbackAction(homeActivity,
                                        2620, homeActivity);
                        ActivityCompat.requestPermissions(homeActivity, permissions, 20);
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String[] permissions = HomePermissions.CameraPermissionsQ;
                    if (PermissionUtils.hasPermissions(homeActivity, permissions)) {
                        CameraHelper.openCamera(2620,
                                homeActivity);
                    } else {
                        // For API 29 to 32 the retry goes to pendingLocationAction under request
                        // code 21. Each SDK level uses its own slot and its own code.
                        HomePermissions.pendingLocationAction =
                                new HomePermissions.ActivityPermissionRetryAction(homeActivity,
                                        2620, homeActivity);
                        ActivityCompat.requestPermissions(homeActivity, permissions, 21);
                    }
                } else {
                    String[] permissions = HomePermissions.CameraPermissionsLegacy;
                    if (PermissionUtils.hasPermissions(homeActivity, permissions)) {
                        CameraHelper.openCamera(2620,
                                homeActivity);
                    } else {
                        // Below API 29 the retry is stored in pendingSettingsAction and requested
                        // with code 19.
                        HomePermissions.pendingSettingsAction =
                                new HomePermissions.ActivityRetryAction(homeActivity,
                                        2620, homeActivity);
                        ActivityCompat.requestPermissions(homeActivity, permissions, 19);
                    }
                }
                break;
            case 1:
                // Unlike mode 0, the template and saved-edits modes leave stickerMode unchanged.
                HomeActivity activity = this.activity;
                // The template mode uses request codes 14, 15 and 13 for API 33 and up, 29 to 32,
                // and older. It stores no retry action.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = HomePermissions.TemplatePermissionsTiramisu;
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.openStyleTemplate();
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, 14);
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String[] permissions = HomePermissions.TemplatePermissionsQ;
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.openStyleTemplate();
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, 15);
                    }
                } else {
                    String[] permissions = HomePermissions.TemplatePermissionsLegacy;
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.openStyleTemplate();
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, 13);
                    }
                }
                break;
            default:
                // The saved-edits mode uses codes 8, 9 and 7 in the same SDK order. Like the
                // template mode, it stores no retry action.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = HomePermissions.SavedEditsPermissionsTiramisu;
                    if (PermissionUtils.hasPermissions(this.activity, permissions)) {
                        this.activity.openSavedEdits();
                    } else {
                        ActivityCompat.requestPermissions(this.activity, permissions, 8);
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String[] permissions = HomePermissions.SavedEditsPermissionsQ;
                    if (PermissionUtils.hasPermissions(this.activity, permissions)) {
                        this.activity.openSavedEdits();
                    } else {
                        ActivityCompat.requestPermissions(this.activity, permissions, 9);
                    }
                } else {
                    String[] permissions = HomePermissions.SavedEditsPermissionsLegacy;
                    if (PermissionUtils.hasPermissions(this.activity, permissions)) {
                        this.activity.openSavedEdits();
                    } else {
                        ActivityCompat.requestPermissions(this.activity, permissions, 7);
                    }
                }
                break;
        }
    }
}
