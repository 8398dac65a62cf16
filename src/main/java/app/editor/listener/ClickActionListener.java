/*
 * Switches on the action number between two unrelated clicks whose two targets arrive as plain
 * objects. Action 0 casts them to the edit activity and a dialog, opens the camera with code 323,
 * then dismisses the dialog. Any other action casts them to a ratio adapter and a ratio model. It
 * then either opens the background editor at a fixed ratio or asks for a custom one.
 */
package app.editor.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.camera.CameraHelper;
import app.ratio.RatioFragment;
import app.ratio.RatioSelectListener;
import app.ratio.RatioSizeListener;
import app.ratio2.RatioGroupAdapter;
import ui.ratio.adapter.RatioAdapter;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.popup.custom.RatioModel;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    /**
     * first and second are cast in onClick to the types the action expects; a mismatched pair
     * fails with ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ClickActionListener(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    public final void onClick(View v) {
        switch (action) {
            case 0:
                EditActivity activity = (EditActivity) first;
                Dialog dialog = (Dialog) second;
                CameraHelper.openCamera(323, activity);
                dialog.dismiss();
                break;
            default:
                RatioAdapter ratioAdapter = (RatioAdapter) first;
                RatioModel ratioModel = (RatioModel) second;
                RatioGroupAdapter.OnGroupClickListener listener = ratioAdapter.listener;
                int width = ratioModel.x;
                int height = ratioModel.y;
                // The adapter's listener is cast to RatioSelectListener, whose fragment opens the
                // editor or hosts the dialog.
                RatioSelectListener ratioSelectListener = (RatioSelectListener) listener;
                // A ratio with both sides non-zero is used as it is: a model of 4 and 3 opens the
                // editor at 4, 3. A zero on either side opens the custom ratio dialog instead.
                if (width != 0 && height != 0) {
                    ratioSelectListener.fragment.openBackgroundEditor(width, height);
                } else {
                    RatioFragment ratioFragment = ratioSelectListener.fragment;
                    View view = LayoutInflater.from(ratioFragment.getContext()).inflate(R.layout.wddialog_resize, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ratioFragment.getContext());
                    builder.setTitle("Custom ratio");
                    // Back cannot cancel the dialog, so only Ok or Cancel closes it.
                    builder.setCancelable(false);
                    EditText edtWidth = view.findViewById(R.id.edtWidth);
                    EditText edtHeight = view.findViewById(R.id.edtHeight);
                    // The fields start at 1 and 2. Both fields go to the RatioSizeListener behind
                    // the Ok button.
                    edtWidth.setText(String.valueOf(1));
                    edtHeight.setText(String.valueOf(2));
                    builder.setView(view);
                    builder.setPositiveButton("Ok", new RatioSizeListener(ratioFragment,edtWidth,edtHeight));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                }
        }
    }
}
