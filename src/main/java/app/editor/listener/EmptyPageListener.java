package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Page listener that does nothing; the shared instance can be reused.
 */
public final class EmptyPageListener implements OnColorSelectedListener {
    public static final EmptyPageListener instance = new EmptyPageListener();

    @Override
    public final void onColorSelected(int position) {
        // Reads the default mode but never uses it.
        int defaultMode = EditActivity.defaultMode;
    }
}
