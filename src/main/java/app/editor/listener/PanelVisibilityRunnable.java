/*
 * Runs one fixed UI step, picked by step. 0 hides four layer-option views, 1 sets
 * upDownFooterButton's icon to wdic_go_down, and any other value saves layerLayout's current
 * visibility in shared preferences.
 */
package app.editor.listener;

import android.view.View;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class PanelVisibilityRunnable implements Runnable {
    public final int step;
    public final EditActivity activity;

    public PanelVisibilityRunnable(EditActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                // INVISIBLE keeps the space these views take in the layout, unlike GONE.
                activity.optionLayerLayout.setVisibility(View.INVISIBLE);
                activity.moreOptionLayerButton.setVisibility(View.INVISIBLE);
                activity.resetAllLayout.setVisibility(View.INVISIBLE);
                activity.lockAllLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity.upDownFooterButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.wdic_go_down));
                break;
            default:
                EditActivity editActivity = activity;
                int visibility = editActivity.layerLayout.getVisibility();
                // The visibility constant (VISIBLE, INVISIBLE or GONE) is stored as an int under
                // "layer". commit writes synchronously, so the value is saved before run returns.
                editActivity.getSharedPreferences("mySharePereferences", 0).edit().putInt("layer", visibility).commit();
                break;
        }
    }
}
