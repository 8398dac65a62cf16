/*
 * Keeps the edit activity's selection, footer, option layer and tool controls in step with a text
 * callout. It reacts when a callout becomes active or inactive, is removed, or has its touch
 * released. Entering edit mode drops any sticker selection and syncs the font list, icons and
 * sliders to the selected callout. Leaving edit mode hides the layer panel, the text footer and
 * the option buttons.
 */
package app.editor.listener;

import android.view.View;

import fonts.FontAdapter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import templates.TextBackgroundAdapter;

public class CalloutEditListener implements CalloutView.CalloutListener {

    public final EditActivity activity;

    public CalloutEditListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(boolean editing) {
        if (editing) {
            activity.optionLayerLayout.setVisibility(View.VISIBLE);
            activity.moreOptionLayerButton.setVisibility(View.VISIBLE);
            activity.showFooterText();
            activity.selectedSticker = null;
            // The layer list highlights the row at selectedIndex.
            activity.layerAdapter.selectItem(activity.selectedIndex);
            if (activity.selectedCallout != null) {
                FontAdapter fontAdapter = activity.fontAdapter;
                String fontName = activity.selectedCallout.getFontName();
                // The callout's font name and the value 18 are handed to a runnable that starts on
                // its own thread, so the UI thread does not wait for it.
                new Thread(new com.applovin.exoplayer2.callbacks.PreviewOrFontRunnable(fontAdapter, fontName, 18)).start();
            }
            activity.updateAlignmentIcons();
            activity.updateStyleIcons();
            activity.updateSeekBarsFromText();
            activity.updateLockIcon();
            if (activity.selectedCallout != null) {
                // toPercent, with bounds 0 and 255, turns the text's background alpha into the
                // opacity slider's value.
                activity.opacityBackgroundSeek.setProgress(
                        (int) activity.toPercent(activity.selectedCallout.getAutoResizeTextView().getAlphaBackground(), 0.0f,
                                255.0f));
                // Both background pickers drop their selection, with -1 meaning no row. The old
                // image row is notified through previousPosition so it redraws.
                activity.backgroundColorAdapter.setSelectedPosition(-1);
                TextBackgroundAdapter textTemplateAdapter = activity.backgroundImageAdapter;
                textTemplateAdapter.previousPosition = textTemplateAdapter.selectedPosition;
                textTemplateAdapter.selectedPosition = -1;
                textTemplateAdapter.notifyItemChanged(-1);
                textTemplateAdapter.notifyItemChanged(textTemplateAdapter.previousPosition);
            }
            activity.updateLockIcon();
            return;
        }
        activity.hideLayerPanel();
        activity.hideFooterText();
        activity.optionLayerLayout.setVisibility(View.INVISIBLE);
        activity.moreOptionLayerButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCalloutRemoved(CalloutView calloutView) {
        activity.hideFooterText();
        // -1 clears the layer list highlight, and selectedCallout is nulled so text tools stop
        // acting on the removed text.
        activity.layerAdapter.selectItem(-1);
        activity.selectedCallout = null;
        activity.optionLayerLayout.setVisibility(View.INVISIBLE);
        activity.moreOptionLayerButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTouchStateChanged(boolean released) {
        // A released touch shows the selected text's footer again.
        if (released && activity.selectedCallout != null && !activity.selectedCallout.isLock()) {
            // Locked text, or no selection, leaves the footer as it is.
            activity.showFooterText();
        }
    }
}
