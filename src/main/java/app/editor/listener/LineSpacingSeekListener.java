/*
 * Sets the selected text's line spacing from seek bar moves, mapped by fromPercent between -20 and
 * 100, and redraws it; the start and stop tracking callbacks do nothing.
 */
package app.editor.listener;

import android.widget.SeekBar;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class LineSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    public LineSpacingSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code rather than by the user is ignored because of the fromUser check,
        // as are moves while no text is selected.
        if (fromUser && activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setLine(activity.fromPercent(progress, -20.0F, 100.0F));
            // Only a text that has a background bitmap gets updateBackground; any other text is
            // just redrawn.
            if (activity.selectedCallout.getAutoResizeTextView().getBackgroundBitmap() != null) {
                activity.selectedCallout.updateBackground();
            }
            activity.selectedCallout.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
