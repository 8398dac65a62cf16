/*
 * Takes a loaded image, scales it and writes it to tmp.jpg in the activity's private files, then
 * hands it off. With fromSource 145 the activity returns cameraBackground to its caller and
 * finishes; otherwise the editor opens with file set to custom. The loading indicator is dismissed
 * on success, on the two caught I/O errors and on load failure.
 */
package ui.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;

import app.image.callback.ImageLoadCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import app.model.RgbColor;

public class ImageSaveListener implements ImageLoadCallback {
    public final BackgroundActivity activity;

    public ImageSaveListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull RgbColor rgbColor, @NonNull String description, @Nullable String url) {
        try {
            // The image is scaled through CommonUtils.scaleDown with limit 2500 before saving.
            Bitmap resized = CommonUtils.scaleDown(bitmap, 2500);
            // MODE_PRIVATE replaces any earlier tmp.jpg. The data is written as PNG, which ignores
            // the quality value of 100 because it is lossless.
            FileOutputStream out = activity.openFileOutput("tmp.jpg", Context.MODE_PRIVATE);
            resized.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Only the file tag travels in the intent, while the pixels stay in tmp.jpg.
            if (activity.fromSource == 145) {
                Intent intent = new Intent();
                intent.putExtra("file", "cameraBackground");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("file", "custom");
                intent.putExtra("ExitNoSave", true);
                startActivityForResultSafely(activity, intent, 141);
            }
            // This is reached only when the write succeeded, after the hand-off has started.
            activity.dismissLoading();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            activity.dismissLoading();
        } catch (IOException e) {
            e.printStackTrace();
            activity.dismissLoading();
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        e.fillInStackTrace();
        // As when a picked image cannot be loaded: the loading ends and the screen stays.
        activity.dismissLoading();
    }

    // Logs the call and skips it when there is no intent.
    public static void startActivityForResultSafely(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
