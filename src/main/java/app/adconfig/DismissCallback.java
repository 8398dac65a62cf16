package app.adconfig;

/** Continues after the update dialog is closed or not needed (ActionHandler names it UpdateCallback). */
public interface DismissCallback {
    void onDismiss();
}
