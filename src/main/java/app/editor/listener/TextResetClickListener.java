/*
 * When clicked, clears the text field and puts the add_text string back in the hint view, but only
 * while activity.pendingSave is set. The flag is cleared first, so later clicks do nothing until
 * something sets it again.
 */
package app.editor.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class TextResetClickListener implements View.OnClickListener {

    public final EditActivity activity;
    public final EditText textField;
    public final TextView hintView;


    public TextResetClickListener(EditActivity activity, EditText textField, TextView hintView) {
        this.activity = activity;
        this.textField = textField;
        this.hintView = hintView;

    }
    @Override
    public final void onClick(View view) {
        EditActivity editActivity = this.activity;
        EditText editText = this.textField;
        TextView textView = this.hintView;
        if (editActivity.pendingSave) {
            editActivity.pendingSave = false;
            editText.setText("");
            // The hint is read from resources, so it follows the device language.
            textView.setText(editActivity.getResources().getString(R.string.add_text));
        }
    }
}
