package z1;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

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
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 232);
        dialog.dismiss();
    }
}
