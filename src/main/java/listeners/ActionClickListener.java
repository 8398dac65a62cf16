/*
 * Sends each click on one share-screen button to the SaveAndShareActivity it was built with,
 * choosing the action by the kind fixed at construction. Each instance serves exactly one button.
 */
package listeners;

import android.view.View;

import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;

/**
 * Buttons of the share screen; kind 0 Done (back to the home screen), 1 Twitter, 2 Snapchat.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;
    public final int kind;

    public ActionClickListener(SaveAndShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 1 falls to the default branch, so a kind of 2 or higher opens
        // the Snapchat share.
        switch (kind) {
            case 0:
                new com.applovin.exoplayer2.e.b.c(activity, 0).goHome();
                break;
            case 1:
                activity.onTwitter(view);
                break;
            default:
                activity.onSnapchat(view);
                break;
        }
    }
}
