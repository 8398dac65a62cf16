/*
 * Removes the given view from the text and image container when the dialog button is pressed. It
 * then rebuilds the layer list, drops every selection and hides the option buttons.
 */
package app.editor.listener;

import android.content.DialogInterface;
import android.view.View;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class RemoveViewDialogListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final View view;

    public RemoveViewDialogListener(EditActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        EditActivity editActivity = this.activity;
        View view = this.view;
        editActivity.containerTextImageLayout.removeView(view);
        // refreshLayerList runs after the removal, so the rebuilt list no longer contains the
        // view.
        editActivity.refreshLayerList(false);
        editActivity.deselectAll();
        // The removed layer must not stay selected, or later tools would edit it.
        editActivity.selectedCallout = null;
        editActivity.selectedSticker = null;
        editActivity.optionLayerLayout.setVisibility(View.INVISIBLE);
        editActivity.moreOptionLayerButton.setVisibility(View.INVISIBLE);
        // removeRequested is cleared last, which ends the pending removal request.
        editActivity.removeRequested = false;
    }
}
