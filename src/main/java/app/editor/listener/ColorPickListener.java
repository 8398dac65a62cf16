/*
 * Applies a colour to the activity's selected callout, either from a swatch tap or from a
 * colour-picker dialog, and the constructor's mode decides which property changes. Swatch taps
 * (onItemSelected) look the colour name up in activity.colorNames, turn "none" into 0, and then
 * move the matching adapter's highlight. Dialog confirmations (onClick) receive the colour value
 * directly. The branches act on activity.selectedCallout, so a change only shows while a callout
 * is selected.
 */
package app.editor.listener;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.Objects;

import ads.DismissCallback;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import app.color.ColorSwatchAdapter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;

public final class ColorPickListener implements DismissCallback, ColorSwatchAdapter.ColorSelectListener, ColorPickerClickListener {
    /**
     * Picks the branch. In onItemSelected, 1 sets the shadow colour and any other value sets the
     * border colour. In onClick, only 111, 222, 880 and 367 have an effect.
     */
    public final int mode;
    public final EditActivity activity;
    public ColorPickListener(EditActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        // Dismissal ends the whole activity, not just a panel.
        activity.finish();
    }

    @Override
    public void onItemSelected(int position) {
        switch (mode){
            case 1:
                if (activity.selectedCallout != null) {
                    // The "none" entry cannot be parsed, so it maps to 0, which is fully
                    // transparent. Any other name goes through Color.parseColor; for example,
                    // "#FF0000" gives 0xFFFF0000.
                    if (activity.colorNames.get(position).equals("none")) {
                        activity.selectedCallout.getAutoResizeTextView().setColorShadow(0);
                    } else {
                        activity.selectedCallout.getAutoResizeTextView().setColorShadow(Color.parseColor(activity.colorNames.get(position)));
                    }
                    activity.selectedCallout.invalidate();
                    ColorSwatchAdapter colorSwatchAdapter = activity.shadowAdapter;
                    // The old position is saved first so that both rows get rebound. For example,
                    // moving from 3 to 7 notifies item 7 to draw the highlight and item 3 to clear
                    // it.
                    colorSwatchAdapter.previousPosition = colorSwatchAdapter.selectedPosition;
                    colorSwatchAdapter.selectedPosition = position;
                    colorSwatchAdapter.notifyItemChanged(position);
                    colorSwatchAdapter.notifyItemChanged(colorSwatchAdapter.previousPosition);
                    // Only the shadow branch calls updateSeekBarsFromText after the change; the
                    // border branch does not.
                    activity.updateSeekBarsFromText();
                }
                break;
            // Any mode other than 1 sets the border colour, with the same "none" rule and the same
            // highlight move on borderAdapter.
            default:
                if (activity.selectedCallout != null) {
                    if (activity.colorNames.get(position).equals("none")) {
                        activity.selectedCallout.getAutoResizeTextView().setBordorColor(0);
                    } else {
                        activity.selectedCallout.getAutoResizeTextView().setBordorColor(Color.parseColor(activity.colorNames.get(position)));
                    }
                    activity.selectedCallout.invalidate();

                    ColorSwatchAdapter borderAdapter = activity.borderAdapter;
                    borderAdapter.previousPosition = borderAdapter.selectedPosition;
                    borderAdapter.selectedPosition = position;
                    borderAdapter.notifyItemChanged(position);
                    borderAdapter.notifyItemChanged(borderAdapter.previousPosition);
                }
                break;
        }

    }

    /**
     * The picked colour int is applied as it is, with no "none" mapping. The mode chooses the
     * target, and any mode not listed below leaves everything unchanged.
     */
    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
        EditActivity editActivity = activity;
        int currentMode = mode;
        Objects.requireNonNull(editActivity);
        // 111 sets the shadow colour and 222 sets the text colour. Each is applied only when a
        // callout is selected.
        if (currentMode == 111) {
            CalloutView calloutView = editActivity.selectedCallout;
            if (calloutView != null) {
                calloutView.getAutoResizeTextView().setColorShadow(color);
                editActivity.selectedCallout.invalidate();
            }
        } else if (currentMode == 222) {
            CalloutView calloutView = editActivity.selectedCallout;
            if (calloutView != null) {
                calloutView.getAutoResizeTextView().setColor(color);
                editActivity.selectedCallout.invalidate();
            }
        } else if (currentMode == 880) {
            View view = editActivity.selectedCallout;
            if (view != null) {
                // 880 fills a bitmap the callout's size with the colour and passes it to
                // applyBackgroundBitmap, the same call StyleSelectListener uses for background
                // swatches. ARGB_8888 keeps alpha, so a translucent pick stays translucent.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), editActivity.selectedCallout.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawColor(color);
                editActivity.applyBackgroundBitmap(bitmap);
            }
        } else if (currentMode == 367) {
            // 367 sets the border colour and then sets sizeBorderSeek from the current stroke
            // size, passed through toPercent with bounds 0 and 50. The border swatch highlight is
            // cleared with -1 because the colour did not come from a swatch.
            editActivity.selectedCallout.getAutoResizeTextView().setBordorColor(color);
            editActivity.sizeBorderSeek.setProgress((int) editActivity.toPercent(editActivity.selectedCallout.getAutoResizeTextView().getSizeStroke(), 0.0f, 50.0f));
            editActivity.selectedCallout.invalidate();
            editActivity.borderAdapter.setSelectedPosition(-1);
        }
    }
}
