/*
 * Runs one UI step chosen by step. 0 calls initEditor, 1 sets upDownFooterButton's icon to
 * wdic_go_up, 2 sets moreOptionLayerButton's icon to wdic_hide_option_layer, and any other value
 * hides layerLayout. Cases 1 and 2 set the opposite icons to those in PanelVisibilityRunnable step
 * 1 and ToolbarActionRunnable step 2.
 */
package app.editor.listener;

import android.view.View;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class ToolbarVisibilityRunnable implements Runnable {

    public final int step;
    public final EditActivity activity;

    public ToolbarVisibilityRunnable(EditActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }


    @Override
    public final void run() {
        switch (step) {
            case 0:
                activity.initEditor();
                break;
            case 1:
                activity.upDownFooterButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wdic_go_up));
                break;
            case 2:
                activity.moreOptionLayerButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wdic_hide_option_layer));
                break;
            default:
                activity.layerLayout.setVisibility(View.INVISIBLE);
                // Once layerLayout is hidden, canvasView and bodyLayout are made clickable again.
                activity.canvasView.setClickable(true);
                activity.bodyLayout.setClickable(true);
                break;
        }
    }
}
