/*
 * Runnable that, when run, calls e(3) on the object in the given host's a field.
 */
package ui.snackbar.anim;

public class SnackbarDismissRunnable implements Runnable {
    public final com.google.android.material.snackbar.c host;

    public SnackbarDismissRunnable(com.google.android.material.snackbar.c host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.a.e(3);
    }
}
