/*
 * Handles the gallery button of an image-source dialog. It starts the system image picker for
 * EditActivity with request code 232, whose result arrives in that activity's onActivityResult,
 * and then closes the dialog.
 */
package z1;

import android.app.Dialog;
import android.view.View;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import picker.ImagePicker;

/**
 * The image-source dialog's gallery button: picks an image (request 232) and closes the dialog.
 */
public class GalleryClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final Dialog dialog;
    public final int kind;

    public GalleryClickListener(EditActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The code 232 must match the one the activity checks in onActivityResult, or the picked
        // image is not recognised.
        ImagePicker.pickImage(activity, 232);
        dialog.dismiss();
    }
}
