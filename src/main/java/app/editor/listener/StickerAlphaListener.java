/*
 * Sets the selected sticker's bitmap alpha from seek bar progress, taking fromPercent with bounds
 * 0 and 255 and truncating the result to an int.
 */
package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import seekbar.ProgressListener;

public class StickerAlphaListener extends ProgressListener {
    private final EditActivity activity;

    public StickerAlphaListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int value) {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setBitmapAlpha((int) activity.fromPercent(value, 0.0F, 255.0F));
        }
    }
}
