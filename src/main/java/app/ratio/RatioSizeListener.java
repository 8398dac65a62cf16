/*
 * Reads a custom width and height from two text fields when the dialog is clicked. Zero or
 * unparsable values show an error toast, and values above the fragment's maxSize show a toast
 * naming the limit. Any other input opens the background editor at that size.
 */
package app.ratio;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import helper.StringBuilderHelper;

import cover.maker.face.sweet.sefies.R;

import java.util.Objects;

public final class RatioSizeListener implements DialogInterface.OnClickListener {
    public final RatioFragment fragment;
    public final EditText widthField;
    public final EditText heightField;

    @Override
    public final void onClick(DialogInterface d, int id) {
        Objects.requireNonNull(fragment);
        int width;
        int height;
        try {
            // If the width parses but the height does not, both fall back to 0, so one bad field
            // discards the other.
            width = Integer.parseInt(widthField.getText().toString());
            height = Integer.parseInt(heightField.getText().toString());
        } catch (NumberFormatException e) {
            // Empty or non-numeric input is reported like a zero size
            width = 0;
            height = 0;
        }
        if (width == 0 || height == 0) {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.error_ratio), Toast.LENGTH_SHORT).show();
        } else {
            // The limit is inclusive: with maxSize at 3000, 3000 by 3000 opens the editor, while
            // 3001 by 10 shows the toast.
            if (width <= fragment.maxSize && height <= fragment.maxSize) {
                fragment.openBackgroundEditor(width, height);
            } else {
                StringBuilder sb = StringBuilderHelper.newBuilder("Width or height must smaller ");
                sb.append(fragment.maxSize);
                Toast.makeText(fragment.activity, sb.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public RatioSizeListener(RatioFragment fragment, EditText widthField, EditText heightField) {
        this.fragment = fragment;
        this.widthField = widthField;
        this.heightField = heightField;
    }
}
