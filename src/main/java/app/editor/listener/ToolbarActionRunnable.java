/*
 * Runs one editor step chosen by step. 0 calls initEditor, 1 calls dismissLoading, 2 sets
 * moreOptionLayerButton's icon to wdic_show_option_layer, and any other value asks the selected
 * callout to updateBackground.
 */
package app.editor.listener;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class ToolbarActionRunnable implements Runnable {
    public final int step;
    public final EditActivity activity;
    public ToolbarActionRunnable(EditActivity activity,int step) {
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
                activity.dismissLoading();
                break;
            case 2:
                activity.moreOptionLayerButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wdic_show_option_layer));
                break;
            default:
                // This branch requires a selected callout, because selectedCallout is used here
                // without a null check.
                activity.selectedCallout.updateBackground();
                break;
        }
    }
}
