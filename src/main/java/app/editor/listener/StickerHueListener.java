/*
 * Passes raw seek bar progress, unscaled, as the selected sticker's hue, and does nothing while no
 * sticker is selected.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import seekbar.ProgressListener;

public class StickerHueListener extends ProgressListener {
    private final EditActivity activity;

    public StickerHueListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setHue(value);
        }
    }
}
