/*
 * Builds one preview page: it loads a thumbnail for the "path" argument with Glide, and a tap
 * opens the editor in the hosting HomeActivity once the storage permissions for the device's API
 * level are granted. When those permissions are missing, it stores an action holding the activity,
 * path and link in a static field of HomePermissions. It then requests the permissions with
 * request code 11, 12 or 10.
 */
package app.preview.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import cover.maker.face.sweet.sefies.R;

import app.home2.HomePermissions;
import kotlin.reflect.CommonUtils;
import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;
import permissions.PermissionUtils;

/**
 * One slider page: the template's thumbnail (args "path") from the server; a tap passes the
 * permission gate (codes 11/12/10 by API level) and opens the editor on the template ("link").
 */
public class PreviewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wdpreview_fragment, container, false);
        // getArguments() must be non-null here, or this throws; getString returns null for a key
        // that is absent.
        final String path = getArguments().getString("path");
        final String link = getArguments().getString("link");
        ImageView preview = root.findViewById(R.id.imvPreview);
        Glide.with(this).load(CommonUtils.getThumbUrl(path)).into(preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is a HomeActivity; any other host throws
                // ClassCastException on the tap, not at creation.
                HomeActivity activity = (HomeActivity) getActivity();
                // API 33 and up uses the Tiramisu set and code 11, API 29 to 32 the Q set and code
                // 12, and anything lower the legacy set and code 10.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (PermissionUtils.hasPermissions(activity, HomePermissions.StorageReadWritePermissionsTiramisu)) {
                        activity.openEditor(path, link);
                    } else {
                        // The field is static, so a later tap on another page replaces this action
                        // before any result arrives.
                        HomePermissions.pendingGalleryAction = new HomePermissions.RetryMediaAction(activity, path, link);
                        ActivityCompat.requestPermissions(activity, HomePermissions.StorageReadWritePermissionsTiramisu, 11);
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    if (PermissionUtils.hasPermissions(activity, HomePermissions.StorageReadPermissionsQ)) {
                        activity.openEditor(path, link);
                    } else {
                        HomePermissions.pendingFileAction = new HomePermissions.RetryStringAction(activity, path, link);
                        ActivityCompat.requestPermissions(activity, HomePermissions.StorageReadPermissionsQ, 12);
                    }
                } else {
                    if (PermissionUtils.hasPermissions(activity, HomePermissions.StorageReadWritePermissionsLegacy)) {
                        activity.openEditor(path, link);
                    } else {
                        HomePermissions.pendingContactAction = new HomePermissions.RetryStorageAction(activity, path, link);
                        ActivityCompat.requestPermissions(activity, HomePermissions.StorageReadWritePermissionsLegacy, 10);
                    }
                }
            }
        });
        return root;
    }
}
