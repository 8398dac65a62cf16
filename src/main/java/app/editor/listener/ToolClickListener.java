/*
 * Handles clicks for the editor's tools through the shared edit activity, with the action number
 * choosing the branch. The branches do these jobs: step the selected text to the next font, show
 * the colour or border panel, move the selected layer toward index 0, call the bold or case
 * toggles, lock or unlock every layer, open a colour picker or the image source dialog, toggle the
 * effect or layer panel, close the layer panel, or go back. Layer moves update the layer order,
 * the adapter and selectedIndex together, mirroring the forward move in ButtonClickListener.
 */
package app.editor.listener;

import android.graphics.Color;
import android.view.View;

import cover.maker.face.sweet.sefies.R;

import fonts.FontAdapter;
import layers.LayerListAdapter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;

public final class ToolClickListener implements View.OnClickListener {
    public final int action;
    public final EditActivity activity;

    public ToolClickListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                EditActivity editActivity = activity;
                if (editActivity.selectedCallout != null) {
                    FontAdapter fontAdapter = editActivity.fontAdapter;
                    String fontName;
                    // Move the font selection to the next entry, staying on the last one at the end
                    if (fontAdapter.selectedPosition < fontAdapter.fonts.size() - 1) {
                        // One expression sets previousPosition to the old row and selectedPosition
                        // to the next row. With 5 fonts and row 2 selected, previous becomes 2 and
                        // selected becomes 3, and both rows are notified so both redraw.
                        int next = fontAdapter.selectedPosition = (fontAdapter.previousPosition = fontAdapter.selectedPosition) + 1;
                        fontName = fontAdapter.fonts.get(next);
                        // Scrolls the font list so the new font sits 10 dp from the start.
                        fontAdapter.layoutManager.scrollToPositionWithOffset(fontAdapter.selectedPosition,
                                (int) kotlin.reflect.CommonUtils.dpToPx(fontAdapter.context, 10.0F));
                        fontAdapter.notifyItemChanged(fontAdapter.selectedPosition);
                        fontAdapter.notifyItemChanged(fontAdapter.previousPosition);
                    } else {
                        // On the last font the selection stays where it is, and that font is
                        // applied again.
                        fontName = fontAdapter.fonts.get(fontAdapter.selectedPosition);
                    }
                    // The typeface is set and the callout redrawn, then the font name is stored on
                    // the callout.
                    editActivity.selectedCallout.getAutoResizeTextView().setFont(editActivity.loadTypeface(fontName));
                    editActivity.selectedCallout.invalidate();
                    editActivity.selectedCallout.setFontName(fontName);
                }
                break;
            }
            case 1:
                activity.hideAllPanels();
                activity.colorLayout.setVisibility(View.VISIBLE);
                activity.resetTabColors();
                activity.colorTab.setTextColor(activity.getResources().getColor(R.color.selected_text));
                break;
            case 2:
                activity.hideAllPanels();
                activity.borderLayout.setVisibility(View.VISIBLE);
                activity.resetTabColors();
                activity.borderTab.setTextColor(activity.getResources().getColor(R.color.selected_text));
                // Opening the border tab on text whose stroke size is 0 sets a black border colour
                // and moves the size and opacity sliders to 20 and 60. Text that already has a
                // stroke keeps its values.
                if (activity.selectedCallout != null && activity.selectedCallout.getAutoResizeTextView().getSizeStroke() == 0.0f) {
                    activity.selectedCallout.getAutoResizeTextView().setBordorColor(Color.BLACK);
                    activity.sizeBorderSeek.setProgress(20);
                    activity.opacityBorderSeek.setProgress(60);
                    return;
                }
                return;
            case 3: {
                EditActivity editActivity = activity;
                // Moves the selected layer one step toward index 0, and does nothing when it is
                // already first. With selectedIndex 2, layers 2 and 1 swap and selectedIndex
                // becomes 1.
                if (editActivity.selectedIndex > 0) {
                    editActivity.swapLayers(editActivity.selectedIndex, editActivity.selectedIndex - 1);
                    LayerListAdapter layerAdapter = editActivity.layerAdapter;
                    int target = editActivity.selectedIndex - 1;
                    // As in the forward move, the adapter gets the old index, and selectedIndex
                    // changes last.
                    layerAdapter.notifyItemMoved(editActivity.selectedIndex, target);
                    layerAdapter.moveItem(editActivity.selectedIndex, target);
                    layerAdapter.selectedPosition = target;
                    layerAdapter.notifyItemChanged(target);
                    layerAdapter.layoutManager.scrollToPositionWithOffset(target, 0);
                    editActivity.selectedIndex--;
                    return;
                }
                return;
            }
            case 4: {
                EditActivity editActivity = activity;
                if (editActivity.selectedCallout != null) {
                    editActivity.selectedCallout.toogleBold();
                    editActivity.updateStyleIcons();
                    return;
                }
                return;
            }
            case 5: {
                EditActivity editActivity = activity;
                if (editActivity.selectedCallout != null) {
                    editActivity.selectedCallout.toogleLowerUpper();
                    editActivity.updateStyleIcons();
                    return;
                }
                return;
            }
            case 6: {
                EditActivity editActivity = activity;
                // hasChanges acts here as the lock-all state: after the flip, true locks every
                // callout and sticker layer, and false unlocks them.
                editActivity.hasChanges = !editActivity.hasChanges;
                for (int i = 0; i < editActivity.canvasViews.size(); ++i) {
                    View layerView = (View) editActivity.canvasViews.get(i);
                    if (layerView instanceof CalloutView) {
                        ((CalloutView) layerView).setLock(editActivity.hasChanges);
                    } else if (layerView instanceof StickerView) {
                        ((StickerView) layerView).setLock(editActivity.hasChanges);
                    }

                    // Every layer view is redrawn so its new lock state shows.
                    layerView.invalidate();
                }
                // The layer list rebinds every row after the loop.
                editActivity.layerAdapter.notifyDataSetChanged();
                // The button then offers the opposite action: once everything is locked, it shows
                // the unlock image and the "Unlock All" label.
                if (editActivity.hasChanges) {
                    editActivity.lockAllImage.setImageResource(R.drawable.wdic_unlock_all);
                    editActivity.lockAllLabel.setText("Unlock All");
                } else {
                    editActivity.lockAllImage.setImageResource(R.drawable.wdic_lock_all);
                    editActivity.lockAllLabel.setText("Lock All");
                }
                break;
            }
            case 7: {
                EditActivity editActivity = activity;
                // 111 is the request code for this colour picker.
                editActivity.showColorPicker(111);
                break;
            }
            case 8: {
                EditActivity editActivity = activity;
                // pickTarget already holds 125 when the image source dialog opens.
                editActivity.pickTarget = 125;
                editActivity.showImageSourceDialog();
                break;
            }
            case 9: {
                EditActivity editActivity = activity;
                // The effect button toggles the panel: a visible panel is hidden, and otherwise it
                // is shown with its label and icon highlighted. Either way, every layer is then
                // deselected and the sticker fragment closed.
                if (editActivity.effectLayout.getVisibility() == View.VISIBLE) {
                    editActivity.hideEffectPanel();
                } else {
                    editActivity.effectLayout.setVisibility(View.VISIBLE);
                    editActivity.effectLabel.setTextColor(editActivity.getResources().getColor(R.color.selected_text));
                    editActivity.effectIcon.setImageResource(R.drawable.wdic_effect_select);
                }
                editActivity.deselectAll();
                editActivity.closeStickerFragment();
                return;
            }
            case 10: {
                EditActivity editActivity = activity;
                editActivity.hideLayerPanel();
                return;
            }
            case 11: {
                EditActivity editActivity = activity;
                editActivity.onBackPressed();
                return;
            }
            default: {
                EditActivity editActivity = activity;
                // Any other action toggles the layer panel. Only INVISIBLE counts as hidden, so
                // any other visibility hides it.
                if (editActivity.layerLayout.getVisibility() == View.INVISIBLE) {
                    editActivity.showLayerPanel();
                } else {
                    editActivity.hideLayerPanel();
                }
                // Half a second after the toggle, a PanelVisibilityRunnable built with action 2
                // runs on the UI thread through the layer layout.
                editActivity.layerLayout.postDelayed(new PanelVisibilityRunnable(editActivity, 2), 500L);
                return;
            }
        }
    }
}
