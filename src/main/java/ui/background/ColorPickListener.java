/*
 * Reacts to two events on the background screen. Selecting a template group reloads the photo list
 * and moves the highlight in the group adapter. Picking a color in the dialog passes the color,
 * width and height on, and fromSource decides whether they go back to the caller or into the
 * editor.
 */
package ui.background;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import com.safedk.android.utils.Logger;

import app.group.GroupAdapter;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import loader.ImageSelectListener;

public final class ColorPickListener implements ImageSelectListener, ColorPickerClickListener {
    public final BackgroundActivity activity;

    public ColorPickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position){
        // After loadPhotos(position) runs, the adapter is pointed at the activity's photoModels
        // and then fully redrawn.
        activity.loadPhotos(position);
        activity.photoAdapter.photos = activity.photoModels;
        activity.photoAdapter.notifyDataSetChanged();
        GroupAdapter groupAdapter = activity.templateAdapter;
        // The old selection is saved before it is overwritten so both rows can be redrawn. Moving
        // from 3 to 5 refreshes 5 and then 3, and reselecting the same group notifies one row
        // twice.
        groupAdapter.previousPosition = groupAdapter.selectedPosition;
        groupAdapter.selectedPosition = position;
        groupAdapter.notifyItemChanged(position);
        groupAdapter.notifyItemChanged(groupAdapter.previousPosition);
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] items) {
        // With fromSource 145 the color goes back to the caller in the result extras under color,
        // w and h, with file set to colorBackground.
        if (activity.fromSource == 145) {
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putInt("color", color);
            args.putInt("w", activity.width);
            args.putInt("h", activity.height);
            args.putString("file", "colorBackground");
            intent.putExtras(args);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            final Intent intent = new Intent(activity, EditActivity.class);
            Bundle b = new Bundle();
            // In the editor path file is color rather than colorBackground. putExtras merges the
            // bundle into the extras already on the intent, so file is kept.
            intent.putExtra("file", "color");
            b.putInt("color", color);
            b.putInt("w", activity.width);
            b.putInt("h", activity.height);
            intent.putExtras(b);
            intent.putExtra("ExitNoSave", true);
            startActivityForResultSafely(activity, intent, 141);
        }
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
