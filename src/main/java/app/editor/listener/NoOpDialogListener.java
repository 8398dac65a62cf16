package app.editor.listener;

import android.content.DialogInterface;

// Dialog button that only closes the dialog.
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * A shared stateless instance, so one object serves every such button.
     */
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    public final void onClick(DialogInterface dialog, int which) {
    }
}
