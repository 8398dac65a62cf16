package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Colour listener that does nothing; the shared instance can be reused.
 */
public final class EmptyColorListener implements OnColorSelectedListener {
    public static final EmptyColorListener instance = new EmptyColorListener();

    @Override
    public final void onColorSelected(int color) {
        // Reads the default mode but never uses it.
        int defaultMode = EditActivity.defaultMode;
    }
}
