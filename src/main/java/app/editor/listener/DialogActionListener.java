/*
 * Offers three shared instances that differ only in their action number. onClick returns at once
 * in every branch, so attaching any of them adds no work to the button press.
 */
package app.editor.listener;

import android.content.DialogInterface;

// Dialog buttons that only close the dialog.
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Reuse these constants rather than new instances, since an instance holds no per-click state.
     */
    public static final DialogActionListener CONFIRM_ACTION = new DialogActionListener(0);
    public static final DialogActionListener CANCEL_ACTION = new DialogActionListener(1);
    public static final DialogActionListener DEFAULT_ACTION = new DialogActionListener(2);

    public final int action;

    public DialogActionListener(int action) {
        this.action = action;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
