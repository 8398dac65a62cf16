/*
 * Handles the confirm button of a text input dialog: depending on mode, it either replaces the
 * selected text's content or builds a new text template and view on the canvas. Empty input skips
 * both, and the dialog is dismissed in every case.
 */
package app.editor.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

import app.styledtext.StickerItemView;

public final class TextInputConfirmListener implements View.OnClickListener {
    private final EditActivity activity;
    private final EditText inputField;
    /**
     * Only 999 and 888 have an effect; any other value just closes the dialog.
     */
    private final int mode;
    private final Dialog dialog;

    public TextInputConfirmListener(EditActivity activity, EditText inputField, int mode, Dialog dialog) {
        this.activity = activity;
        this.inputField = inputField;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        String inputText = inputField.getText().toString();

        if (inputText != null && !inputText.equals("")) {
            // 999 edits the selected text, 888 adds a new one
            if (mode == 999) {
                CalloutView callout = activity.selectedCallout;
                if (callout != null) {
                    callout.setText(inputText);
                }
                // The layer list is refreshed even when no text was selected.
                activity.refreshLayerList(false);
            } else if (mode == 888) {
                // The template list is created on first use, so adding a text works when no
                // templates exist yet.
                if (activity.textTemplates == null) {
                    activity.textTemplates = new ArrayList<>();
                }

                activity.textTemplates.add(new TextTemplate(
                        UUID.randomUUID().toString(), inputText, CommonUtils.dpToPx(activity, 50.0F),
                        "#ffffff", "roboto.ttf", null, "", "", "", ""));


                // Reads back the template just appended, the last element, so it can be set to
                // centre alignment.
                TextTemplate newTextTemplate = activity.textTemplates.get(activity.textTemplates.size() - 1);
                newTextTemplate.setAlign("c");
                StickerItemView newTextView = activity.createTextView(newTextTemplate);
                newTextView.setLine(CommonUtils.dpToPx(activity, 10.0F));
                activity.containerTextImageLayout.addView(newTextView);
                // The template is applied to the view 200 ms later on the activity's handler,
                // after the view is already in the container.
                activity.handler.postDelayed(new StickerTemplateApplier(activity, newTextView, newTextTemplate), 200L);
            }
        }

        dialog.dismiss();
    }
}
