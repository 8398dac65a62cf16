/*
 * Sends each click on one share-screen button to the activity's back, Instagram or WhatsApp
 * handler, chosen by the fixed kind. Kind 3 hides fullLayout, the same view that
 * ShareClickListener kind 2 shows, so these two listeners open and close the full view between
 * them.
 */
package listeners;

import android.view.View;

import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;

/**
 * Buttons of the share screen; kind 0 back, 1 Instagram, 2 WhatsApp, 3 closes the full view.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;
    public final int kind;

    public NavigationClickListener(SaveAndShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.onInstagram(view);
                break;
            case 2:
                activity.onWhatsapp(view);
                break;
            default:
                // Every kind above 2 lands here. INVISIBLE keeps the full view's space in the
                // layout, whereas GONE would release it.
                activity.fullLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
