package app.editor.listener;

import android.view.View;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;

public class EditModeHandler implements StickerView.EditModeListener {

    public final EditActivity activity;

    public EditModeHandler(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * editing true means a sticker became active. The callout selection is dropped, the image footer and
     * sliders sync to the sticker, and the effect panel is hidden.
     */
    public void onStickerModeChanged(boolean editing) {
        if (editing) {
            activity.selectedCallout = null;
            activity.layerAdapter.selectItem(activity.selectedIndex);
            activity.showFooterImage();
            if (activity.selectedSticker != null) {
                // Opacity comes from a 0..255 paint alpha and hue from a 0..100 value, each
                // converted with toPercent for its seek bar.
                activity.opacityImageSeek.setProgress(
                        (int) activity.toPercent(activity.selectedSticker.getAlphaPaint(), 0.0f, 255.0f));
                activity.hueSeek.setProgress((int) activity.toPercent(activity.selectedSticker.getHue(), 0.0f, 100.0f));
            }
            activity.updateLockIcon();
            activity.optionLayerLayout.setVisibility(View.VISIBLE);
            activity.moreOptionLayerButton.setVisibility(View.VISIBLE);
            activity.effectLayout.setVisibility(View.INVISIBLE);
            return;
        }
        activity.hideFooterImage();
        activity.optionLayerLayout.setVisibility(View.INVISIBLE);
        activity.moreOptionLayerButton.setVisibility(View.INVISIBLE);
        activity.hideLayerPanel();
    }

    /**
     * The sticker's touch ends (true) or moves (false); the end of a touch on the selected sticker
     * opens its image footer.
     */
    public void setTouchReleased(boolean released) {
        if (released) {
            onStickerModeChanged(true);
        }
    }

    /**
     * Clears the layer and sticker selection, then hides the image footer and selection bars.
     */
    public void onStickerRemoved(StickerView stickerView) {
        activity.layerAdapter.selectItem(-1);
        activity.selectedSticker = null;
        activity.hideFooterImage();
        activity.optionLayerLayout.setVisibility(View.INVISIBLE);
        activity.moreOptionLayerButton.setVisibility(View.INVISIBLE);
    }

}
