package app.dialog;

import android.content.DialogInterface;

/**
 * Listener used for a dialog's negative button, where the dialog closes itself after the click.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the button only closes the dialog.
    }
}
