package seekbar;

import android.widget.SeekBar;

/**
 * Base of the editor's sliders: every progress change, by the user or by code, goes to
 * onProgress.
 */
public abstract class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    public abstract void onProgress(int value);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
