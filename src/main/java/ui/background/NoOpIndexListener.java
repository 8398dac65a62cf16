package ui.background;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Shared stateless listener for callers that must pass one but ignore index changes.
 */
public final class NoOpIndexListener implements OnColorSelectedListener {
    @Override public void onColorSelected(int i) {
    }

    public static final NoOpIndexListener INSTANCE = new NoOpIndexListener();
}
