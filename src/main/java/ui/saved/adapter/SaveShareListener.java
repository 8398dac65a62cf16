/*
 * Opens the share screen for one saved image. On a click it reaches the saved screen through the
 * adapter's click listener and reads the path at the row position fixed at bind time. It then
 * starts SaveAndShareActivity with that path under request code 141.
 */
package ui.saved.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;

import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;
import listeners.SavedActivityHolder;

public final class SaveShareListener implements View.OnClickListener {
    public final int position;

    public final SavedAdapter adapter;

    public SaveShareListener(SavedAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the adapter's clickListener to be a SavedActivityHolder; any other
        // SavedItemCallback, or null, makes the click throw.
        final SavedActivity activity = ((SavedActivityHolder) adapter.clickListener).activity;
        // The position was captured when the row was bound, so it indexes savedPaths by that
        // index.
        String photoPath = activity.savedPaths.get(position);
        Intent intent = new Intent(activity, SaveAndShareActivity.class);
        intent.putExtra("path", photoPath);
        startActivityForResultSafely(activity, intent, 141);
    }

    // Logs the call and skips it when there is no intent.
    public static void startActivityForResultSafely(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
