/*
 * Sends each click on one share-screen button either to the Facebook or Messenger share on its
 * activity or to showing the full view, chosen by the kind given at construction.
 */
package listeners;

import android.view.View;

import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;

/**
 * Buttons of the share screen; kind 0 Facebook, 1 Messenger, 2 opens the full view.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;
    public final int kind;

    public ShareClickListener(SaveAndShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onFacebook(view);
                break;
            case 1:
                activity.onMessenger(view);
                break;
            default:
                // Any kind from 2 up reveals fullLayout. NavigationClickListener kind 3 hides it
                // again.
                activity.fullLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
