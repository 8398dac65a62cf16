/*
 * Handles clicks for many editor buttons, with the action number given at construction choosing
 * the branch. Every branch reads and changes fields and views of the shared edit activity. The
 * branches do these jobs: move the selected layer toward the end of the layer list, switch the
 * visible tool panel, change the selected text's alignment or call toogleItatic, open text input
 * dialogs or colour pickers, reset the canvas to its loaded templates, toggle the option layer,
 * launch the background screen, start a SaveImageTask, or raise pendingSave and prompt for text. A
 * layer move changes the layer order, the layer adapter and selectedIndex together, so those three
 * stay in step.
 */
package app.editor.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import java.util.ArrayList;

import app.network.NetworkUtils;
import effects.EffectAdapter;
import layers.LayerListAdapter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 12 have their own cases, and any other value
     * takes the default branch.
     */
    public final int action;
    public final EditActivity activity;

    public ButtonClickListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                EditActivity editActivity = activity;
                // Moves the selected layer one step toward the end of the list, and does nothing
                // when it is already last (index size - 1). With 3 layers and selectedIndex 1,
                // layers 1 and 2 swap, the adapter moves row 1 to row 2, and selectedIndex becomes
                // 2.
                if (editActivity.selectedIndex < editActivity.canvasViews.size() - 1) {
                    editActivity.swapLayers(editActivity.selectedIndex, editActivity.selectedIndex + 1);
                    LayerListAdapter layerAdapter = editActivity.layerAdapter;
                    int target = editActivity.selectedIndex + 1;
                    // The adapter is told about the move using the old selectedIndex, and the
                    // increment comes last; incrementing first would report the wrong rows.
                    layerAdapter.notifyItemMoved(editActivity.selectedIndex, target);
                    layerAdapter.moveItem(editActivity.selectedIndex, target);
                    layerAdapter.selectedPosition = target;
                    layerAdapter.notifyItemChanged(target);
                    // Scrolls the layer list so the moved row sits at the start of the visible
                    // list.
                    layerAdapter.layoutManager.scrollToPositionWithOffset(target, 0);
                    editActivity.selectedIndex++;
                }
                break;
            }
            case 1: {
                EditActivity editActivity = activity;
                // Branches 1 to 3 each hide every panel and reset all tab colours before showing
                // one panel. The tab is highlighted after the reset, so only the chosen tab keeps
                // the selected colour.
                editActivity.resetTabColors();
                editActivity.hideAllPanels();
                editActivity.controlsLayout.setVisibility(View.VISIBLE);
                editActivity.controlsTab.setTextColor(editActivity.getResources().getColor(R.color.selected_text));
                break;
            }
            case 2: {
                EditActivity editActivity = activity;
                editActivity.hideAllPanels();
                editActivity.opacityLayout.setVisibility(View.VISIBLE);
                editActivity.resetTabColors();
                editActivity.opacityTab.setTextColor(editActivity.getResources().getColor(R.color.selected_text));
                break;
            }
            case 3: {
                EditActivity editActivity = activity;
                editActivity.hideAllPanels();
                editActivity.backgroundLayout.setVisibility(View.VISIBLE);
                editActivity.resetTabColors();
                editActivity.backgroundTextTab.setTextColor(editActivity.getResources().getColor(R.color.selected_text));
                break;
            }
            case 4: {
                EditActivity editActivity = activity;
                if (editActivity.selectedCallout != null) {
                    // The string "c" is passed as the alignment code, and the alignment icons are
                    // refreshed afterwards to match.
                    editActivity.selectedCallout.setAlignment("c");
                    editActivity.updateAlignmentIcons();
                }
                break;
            }
            case 5: {
                EditActivity editActivity = activity;
                if (editActivity.selectedCallout != null) {
                    // Calls toogleItatic on the selected text, then updateStyleIcons so the icons
                    // follow the new state.
                    editActivity.selectedCallout.toogleItatic();
                    editActivity.updateStyleIcons();
                }
                break;
            }
            case 6: {
                EditActivity editActivity = activity;
                // 999 is the request code passed to showTextInputDialog; the default branch passes
                // 888 instead.
                editActivity.showTextInputDialog(999);
                break;
            }
            case 7: {
                EditActivity editActivity = activity;
                // This branch resets the canvas to its loaded state. With no layers in the
                // container there is nothing to reset, so the click returns before any bitmap or
                // list is touched.
                if (editActivity.containerTextImageLayout.getChildCount() <= 0) {
                    return;
                } else {
                    // effectBitmap is replaced by a new empty bitmap with the same width, height
                    // and config as baseBitmap.
                    editActivity.effectBitmap = Bitmap.createBitmap(editActivity.baseBitmap.getWidth(), editActivity.baseBitmap.getHeight(),
                            editActivity.baseBitmap.getConfig());
                }
                editActivity.canvasView.invalidate();
                EffectAdapter effectAdapter = editActivity.effectAdapter;
                // The effect selection returns to row 0. The old row is kept in previousPosition so both
                // rows redraw.
                effectAdapter.previousPosition = effectAdapter.selectedPosition;
                effectAdapter.selectedPosition = 0;
                effectAdapter.notifyItemChanged(0);
                effectAdapter.notifyItemChanged(effectAdapter.previousPosition);
                // All layer views leave the container before baseBitmap is rebuilt and the
                // templates are added back.
                editActivity.containerTextImageLayout.removeAllViews();
                // baseBitmap is rebuilt from backupBitmap and handed to the canvas view, which is
                // then redrawn.
                editActivity.baseBitmap = Bitmap.createBitmap(editActivity.backupBitmap);
                editActivity.canvasView.setBitmap(editActivity.baseBitmap);
                editActivity.canvasView.invalidate();
                editActivity.containerTextImageLayout.removeAllViews();
                // textTemplates is created when null and emptied otherwise, then filled from
                // loadedTextTemplates entry by entry, so the reset starts from the templates as
                // they were loaded.
                if (editActivity.textTemplates == null) {
                    editActivity.textTemplates = new ArrayList<>();
                } else {
                    editActivity.textTemplates.clear();
                }
                for (int i = 0; i < editActivity.loadedTextTemplates.size(); ++i) {
                    editActivity.textTemplates.add(editActivity.loadedTextTemplates.get(i));
                }
                // imageTemplates is refilled from loadedImageTemplates the same way.
                if (editActivity.imageTemplates == null) {
                    editActivity.imageTemplates = new ArrayList<>();
                } else {
                    editActivity.imageTemplates.clear();
                }
                for (int i = 0; i < editActivity.loadedImageTemplates.size(); ++i) {
                    editActivity.imageTemplates.add(editActivity.loadedImageTemplates.get(i));
                }
                // Images are added before texts, and null image entries are skipped. With a
                // "json_save" source, each sticker is restored with the matrix parsed from its
                // stored string and its own bitmap; any other source places it with the canvas
                // matrix.
                for (int i = 0; i < editActivity.imageTemplates.size(); ++i) {
                    if (editActivity.imageTemplates.get(i) != null) {
                        if (editActivity.sourceType.equals("json_save")) {
                            editActivity.restoreImageSticker(editActivity.imageTemplates.get(i),
                                    kotlin.reflect.CommonUtils.stringToMatrix(editActivity.imageTemplates.get(i).matrix),
                                    editActivity.imageTemplates.get(i).getBitmap());
                        } else {
                            editActivity.addImageSticker(editActivity.imageTemplates.get(i), editActivity.canvasView.getCanvasMatrix());
                        }
                    }
                }
                // Each text is passed its index i. A "json_save" source parses the stored matrix
                // string. Otherwise matrixRoot is parsed when present, and the canvas matrix is
                // used when it is null.
                for (int i = 0; i < editActivity.textTemplates.size(); ++i) {
                    if (editActivity.sourceType.equals("json_save")) {
                        editActivity.addTextTemplateWithDefaults(editActivity.textTemplates.get(i),
                                kotlin.reflect.CommonUtils.stringToMatrix(editActivity.textTemplates.get(i).matrix), i, false);
                    } else if (editActivity.textTemplates.get(i).matrixRoot == null) {
                        editActivity.addTextTemplate(editActivity.textTemplates.get(i), editActivity.canvasView.getCanvasMatrix(), i, false);
                    } else {
                        editActivity.addTextTemplate(editActivity.textTemplates.get(i),
                                kotlin.reflect.CommonUtils.stringToMatrix(editActivity.textTemplates.get(i).matrixRoot), i, false);
                    }
                }
                // The layer list is rebuilt from the container's new children and handed to the
                // adapter, which then rebinds every row.
                editActivity.layerItems.clear();
                editActivity.layerItems = editActivity.buildLayerItems(editActivity.containerTextImageLayout);
                LayerListAdapter layerAdapter = editActivity.layerAdapter;
                layerAdapter.items = editActivity.layerItems;
                layerAdapter.notifyDataSetChanged();
                // The removed layers must not stay selected, as after a delete.
                editActivity.calloutListener.onCalloutRemoved(null);
                ((EditModeHandler) editActivity.stickerEditListener).onStickerRemoved(null);
                break;
            }
            case 8: {
                EditActivity editActivity = activity;
                // 222 is the request code for this colour picker; branch 11 passes 367 and
                // ToolClickListener passes 111.
                editActivity.showColorPicker(222);
                break;
            }
            case 9: {
                EditActivity editActivity = activity;
                // Flips optionLayerHidden, shows or hides the option layer, and saves the new state
                // under "option_layer". A true flag means hidden, as the editor's start reads it.
                if (editActivity.optionLayerHidden) {
                    editActivity.optionLayerHidden = false;
                    editActivity.showOptionLayer();
                } else {
                    editActivity.optionLayerHidden = true;
                    editActivity.hideOptionLayer();
                }
                // The flag is saved with the activity as context, after the panel has already been
                // shown or hidden.
                NetworkUtils.saveBoolean(editActivity, "option_layer", editActivity.optionLayerHidden);
                break;
            }
            case 10: {
                EditActivity editActivity = activity;
                // Opens the background screen with extras "from" = 145, "w" and "h" set to the
                // base bitmap's size. Its result comes back to the activity under request code 87.
                Intent intent = new Intent(editActivity, BackgroundActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 145);
                bundle.putInt("w", editActivity.baseBitmap.getWidth());
                bundle.putInt("h", editActivity.baseBitmap.getHeight());
                intent.putExtras(bundle);
                startActivityForResultSafely(editActivity, intent, 87);
                // After the launch, the effect panel is hidden, every layer is deselected and the
                // sticker fragment is closed.
                editActivity.hideEffectPanel();
                editActivity.deselectAll();
                editActivity.closeStickerFragment();
                break;
            }
            case 11: {
                EditActivity editActivity = activity;
                editActivity.showColorPicker(367);
                break;
            }
            case 12: {
                EditActivity editActivity = activity;
                // SaveImageTask is an inner class, so it is created on the activity and executed with
                // no parameters.
                EditActivity.SaveImageTask saveTask = editActivity.new SaveImageTask(editActivity);
                saveTask.execute(new Void[0]);
                break;
            }
            default: {
                EditActivity editActivity = activity;
                // pendingSave is raised before the text dialog opens with code 888. Then the
                // effect panel, the selection and the sticker fragment are cleared, as in branch
                // 10.
                editActivity.pendingSave = true;
                editActivity.showTextInputDialog(888);
                editActivity.hideEffectPanel();
                editActivity.deselectAll();
                editActivity.closeStickerFragment();
                break;
            }
        }
    }

    /**
     * Starts an activity for a result on the given activity, logging the call first through the
     * SafeDK logger.
     */
    public static void startActivityForResultSafely(FragmentActivity fragmentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is dropped silently. Otherwise the result for requestCode is delivered to
        // fragmentActivity's onActivityResult.
        if (intent == null) {
            return;
        }
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

}
