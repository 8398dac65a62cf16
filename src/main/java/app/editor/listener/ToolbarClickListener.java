/*
 * Dispatches the editor's toolbar and tab buttons: each instance carries an action number that
 * selects what its click does. Actions work on the activity's shared selection, selectedCallout
 * for text and selectedSticker for images, and the text and sticker edits skip their work when the
 * selection they need is null. Panel actions hide every panel, show one and recolour the tabs;
 * editing actions change the selection and then refresh icons or the layer list.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import androidx.fragment.app.Fragment;

import cover.maker.face.sweet.sefies.R;

import fonts.FontAdapter;

import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

import app.network.NetworkUtils;

import app.styledtext.StickerItemView;

public final class ToolbarClickListener implements View.OnClickListener {
    private final EditActivity activity;
    /**
     * Values 0 to 11 pick a case; any other value falls to the default, which opens the image
     * source dialog.
     */
    private final int action;

    public ToolbarClickListener(EditActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                // Step back to the previous font in the list
                if (activity.selectedCallout != null) {
                    FontAdapter fontAdapter = activity.fontAdapter;
                    int position = fontAdapter.selectedPosition;
                    String fontName;
                    // Example: at selectedPosition 3 the adapter records 3 as previous, moves to
                    // 2, scrolls row 2 into view 10dp from the edge, and notifies both rows so the
                    // old and new highlights redraw.
                    if (position > 0) {
                        fontAdapter.previousPosition = position;
                        position--;
                        fontAdapter.selectedPosition = position;
                        fontName = fontAdapter.fonts.get(position);
                        fontAdapter.layoutManager.scrollToPositionWithOffset(fontAdapter.selectedPosition, (int) CommonUtils.dpToPx(fontAdapter.context, 10.0F));
                        fontAdapter.notifyItemChanged(fontAdapter.selectedPosition);
                        fontAdapter.notifyItemChanged(fontAdapter.previousPosition);
                    } else {
                        // At position 0 there is no earlier font, so the current one is applied
                        // again unchanged.
                        fontName = fontAdapter.fonts.get(position);
                    }

                    // The typeface goes on the inner view and the name on the callout, keeping the
                    // stored font name in step with what is drawn.
                    activity.selectedCallout.getAutoResizeTextView().setFont(activity.loadTypeface(fontName));
                    activity.selectedCallout.invalidate();
                    activity.selectedCallout.setFontName(fontName);
                }
            }
            case 1 -> {
                // Opens the fonts panel; hideAllPanels and resetTabColors run first so only this
                // panel is shown and only this tab is highlighted.
                activity.hideAllPanels();
                activity.fontsLayout.setVisibility(View.VISIBLE);
                activity.resetTabColors();
                activity.fontsTab.setTextColor(activity.getResources().getColor(R.color.selected_text));
            }
            case 2 -> {
                // Opens the shadow panel in the same order as the fonts tab.
                activity.hideAllPanels();
                activity.shadowLayout.setVisibility(View.VISIBLE);
                activity.resetTabColors();
                activity.shadowTab.setTextColor(activity.getResources().getColor(R.color.selected_text));
                CalloutView callout = activity.selectedCallout;
                // A text with zero shadow blur gets starter values: a black shadow colour, blur
                // progress 30 and opacity progress 60; a text that already has blur keeps its
                // settings.
                if (callout != null && callout.getAutoResizeTextView().getBlurShadowValues() == 0) {
                    activity.selectedCallout.getAutoResizeTextView().setColorShadow(Color.BLACK);
                    activity.blurShadowSeek.setProgress(30);
                    activity.opacityShadowSeek.setProgress(60);
                }
            }
            case 3 -> {
                CalloutView callout = activity.selectedCallout;
                if (callout != null) {
                    // Left and right alignment use the codes "l" and "r"; updateAlignmentIcons
                    // then shows the change in the toolbar.
                    callout.setAlignment("l");
                    activity.updateAlignmentIcons();
                }
            }
            case 4 -> {
                CalloutView callout = activity.selectedCallout;
                if (callout != null) {
                    callout.setAlignment("r");
                    activity.updateAlignmentIcons();
                }
            }
            case 5 -> {
                CalloutView callout = activity.selectedCallout;
                if (callout != null) {
                    // Each click flips the underline, and the style icons are updated to match.
                    callout.toogleUnderline();
                    activity.updateStyleIcons();
                }
            }
            case 6 -> {
                // Toggle the lock of the selected text, or else of the selected sticker
                CalloutView callout = activity.selectedCallout;
                if (callout != null) {
                    // Locking a text hides its footer and unlocking shows it again; the sticker
                    // branch does the same with the image footer and runs only when no text is
                    // selected.
                    boolean isLocked = callout.isLock();
                    if (isLocked) {
                        activity.selectedCallout.setLock(false);
                        activity.showFooterText();
                    } else {
                        activity.selectedCallout.setLock(true);
                        activity.hideFooterText();
                    }
                    activity.selectedCallout.invalidate();
                } else {
                    StickerView selectedSticker = activity.selectedSticker;
                    if (selectedSticker != null) {
                        boolean isLocked = selectedSticker.getLock();
                        if (isLocked) {
                            activity.selectedSticker.setLock(false);
                            activity.showFooterImage();
                        } else {
                            activity.selectedSticker.setLock(true);
                            activity.hideFooterImage();
                        }
                        activity.selectedSticker.invalidate();
                    }
                }
                // The layer row at selectedIndex and the lock icon are refreshed even when nothing
                // was selected.
                activity.layerAdapter.updateItem(activity.selectedIndex);
                activity.updateLockIcon();
            }
            case 7 -> {
                // Reset the selected text, or else the selected sticker
                CalloutView callout = activity.selectedCallout;
                if (callout != null) {
                    // Reset rebuilds the text view from its default template: the old view is
                    // removed from the container before the new one is added, so only one view for
                    // this text stays on the canvas.
                    TextTemplate template = callout.getAutoResizeTextView().getDefaultTextTemplate();
                    activity.containerTextImageLayout.removeView(activity.selectedCallout.getAutoResizeTextView());
                    StickerItemView newTextView = activity.createTextView(template);
                    activity.containerTextImageLayout.addView(newTextView);
                    // The callout must point at the new view, or later edits would reach the
                    // removed one.
                    activity.selectedCallout.setAutoResizeTextView(newTextView);
                    // Only texts loaded from a "json_save" source get their stored position
                    // applied again against the canvas matrix.
                    if (activity.sourceType.equals("json_save")) {
                        activity.selectedCallout.setPosition(newTextView.getDefaultTextTemplate().getPosition(), activity.canvasView.getCanvasMatrix());
                    }
                    activity.selectedCallout.reset();
                    activity.buildLayerItems(activity.containerTextImageLayout);
                } else {
                    StickerView selectedSticker = activity.selectedSticker;
                    if (selectedSticker != null) {
                        // A sticker is reset and then fitted back to the position stored in its
                        // image template, mapped through the canvas matrix.
                        selectedSticker.reset();
                        activity.selectedSticker.setFitWithPosition(activity.selectedSticker.getImageTemplate().getPosition(), activity.canvasView.getCanvasMatrix());
                    }
                }
            }
            case 8 -> {
                // Duplicate the selected text, shifted down by 30dp
                if (activity.selectedCallout != null) {
                    String newId = String.valueOf(System.currentTimeMillis());
                    String text = activity.selectedCallout.getText();
                    Float sizeText = activity.selectedCallout.getAutoResizeTextView().getSize();
                    String textColor = activity.selectedCallout.getAutoResizeTextView().getColorPaint();
                    String font = activity.selectedCallout.getFontName();
                    String style = activity.selectedCallout.getAutoResizeTextView().getStyleString();
                    // Spacing and line values read from the view are multiplied by spacingScale
                    // and lineScale before being stored as strings in the template.
                    float spacing = activity.selectedCallout.getAutoResizeTextView().getSpace() * activity.spacingScale;
                    float lineSpacing = activity.selectedCallout.getAutoResizeTextView().getLine() * activity.lineScale;
                    String alignment = activity.selectedCallout.getAutoResizeTextView().getAlignPain();
                    TextTemplate clone = new TextTemplate(newId, text, sizeText, textColor, font, null, style, String.valueOf(spacing), String.valueOf(lineSpacing), alignment);
                    // The clone's matrix starts from the callout's matrix and moves down by 30dp
                    // divided by what getScale returns for the canvas matrix; for example 90 px
                    // with a scale of 2 gives 45 units.
                    Matrix modifiedMatrix = new Matrix();
                    modifiedMatrix.set(activity.selectedCallout.getCanvasMatrix());
                    modifiedMatrix.postTranslate(0f, CommonUtils.dpToPx(activity, 30.0F) / CommonUtils.getScale(activity.canvasView.getCanvasMatrix()));
                    clone.matrix = CommonUtils.matrixToString(modifiedMatrix);
                    // Opacity, shadow, background, stroke and position settings are carried over
                    // one by one, so the duplicate matches its source.
                    clone.setOpacityText(String.valueOf(activity.selectedCallout.getOpacity()));
                    clone.setBlurShadowBlur(activity.selectedCallout.getAutoResizeTextView().getBlurShadowValues());
                    clone.setOpacityShadow((int) activity.selectedCallout.getAutoResizeTextView().getOpacityShadow());
                    clone.setColorShadow(activity.selectedCallout.getAutoResizeTextView().getColorShadow());
                    clone.setOpacityBackground(activity.selectedCallout.getAutoResizeTextView().getAlphaBackground());
                    clone.setOpacityStroke(activity.selectedCallout.getAutoResizeTextView().getOpacityStoke());
                    clone.setSizeStroker((int) activity.selectedCallout.getAutoResizeTextView().getSizeStroke());
                    clone.setColorStroker(activity.selectedCallout.getAutoResizeTextView().getColorStroke());
                    clone.setPosition(activity.selectedCallout.getAutoResizeTextView().getDefaultTextTemplate().getPosition());
                    // A background bitmap is passed on only when the source has one, as a bitmap
                    // made from it by Bitmap.createBitmap.
                    if (activity.selectedCallout.getAutoResizeTextView().getBackgroundBitmap() != null) {
                        Bitmap backgroundBitmap = Bitmap.createBitmap(activity.selectedCallout.getAutoResizeTextView().getBackgroundBitmap());
                        clone.setBackgourndBitmap(backgroundBitmap);
                    }
                    List<TextTemplate> textTemplates = activity.textTemplates;
                    // The clone is inserted before the current last template, then placed on the
                    // canvas with its matrix parsed back from the string form, and the layer list
                    // is refreshed.
                    textTemplates.add(textTemplates.size() - 1, clone);
                    activity.addTextTemplateWithDefaults(clone, CommonUtils.stringToMatrix(clone.matrix), activity.textTemplates.size() - 1, false);
                    activity.refreshLayerList(true);
                }
            }
            case 9 -> {
                Fragment stickerFragment = activity.stickerFragment;
                // The sticker button toggles: a visible sticker fragment is closed and its label
                // and icon go back to white and the default image; otherwise the fragment is
                // opened. Either way the selection is cleared.
                if (stickerFragment != null && stickerFragment.isVisible()) {
                    activity.stickerFragment.close();
                    activity.hideEffectPanel();
                    activity.stickerLabel.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.stickerIcon.setImageResource(R.drawable.wdic_sticker);
                } else {
                    activity.openStickerFragment();
                }
                activity.deselectAll();
            }
            case 10 -> {
                // The footer state is toggled and then saved under "footer", so it persists across
                // sessions. A true flag means collapsed, as the editor's start reads it.
                if (activity.footerCollapsed) {
                    // The flag is flipped before saving, so the stored value always matches the
                    // state just shown.
                    activity.footerCollapsed = false;
                    activity.expandFooter();
                } else {
                    activity.footerCollapsed = true;
                    activity.collapseFooter();
                }
                NetworkUtils.saveBoolean(activity, "footer", activity.footerCollapsed);
            }
            case 11 -> {
                activity.showColorPicker(880);
            }
            default -> {
                // pickTarget is set to 124 after the dialog is shown; then the effect panel, the
                // selection and the sticker fragment are all closed.
                activity.showImageSourceDialog();
                activity.pickTarget = 124;
                activity.hideEffectPanel();
                activity.deselectAll();
                activity.closeStickerFragment();
            }
        }
    }
}
