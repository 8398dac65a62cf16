/*
 * Sets the selected text's letter spacing from seek bar moves, mapped by fromPercent between 0 and
 * 1.5, then redraws it.
 */
package app.editor.listener;

import android.widget.SeekBar;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public class SpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    public SpacingSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code rather than by the user is skipped, as are moves while no text is
        // selected; the tracking callbacks do nothing.
        if (fromUser && activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setSpacing(activity.fromPercent(progress, 0.0F, 1.5F));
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
