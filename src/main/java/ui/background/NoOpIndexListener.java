package ui.background;

import selection.OnPageSelectedListener;

/**
 * Shared stateless listener for callers that must pass one but ignore index changes.
 */
public final class NoOpIndexListener implements OnPageSelectedListener {
    @Override public void onIndexChanged(int i) {
    }

    public static final NoOpIndexListener INSTANCE = new NoOpIndexListener();
}
