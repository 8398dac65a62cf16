package ui.background;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Shared stateless listener for callers that must pass one but ignore the chosen colour.
 */
public final class NoOpColorListener implements OnColorSelectedListener {
    @Override public void onColorSelected(int i) {
    }

    public static final NoOpColorListener INSTANCE = new NoOpColorListener();
}
