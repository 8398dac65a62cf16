package app.editor.listener;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Colour listener that does nothing; the shared instance can be reused.
 */
public final class EmptyColorListener implements OnColorSelectedListener {
    public static final EmptyColorListener instance = new EmptyColorListener();

    @Override
    public final void onColorSelected(int color) {
    }
}
