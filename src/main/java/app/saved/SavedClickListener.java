/*
 * Deletes one saved item at index after a dialog click and updates its list, with kind choosing
 * the screen. Kind 0 works on a SavedEditActivity's layouts and any other value on a
 * SavedActivity's saved paths. Each branch deletes the file, removes the entry, tells the adapter
 * which row went away and which rows shifted, then posts a task to the screen's list view 200 ms
 * later.
 */
package app.saved;

import android.content.DialogInterface;

import fileutil.FileDeleter;

import java.io.File;
import java.util.Objects;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;

import app.layouts.LayoutSaveAdapter;

import ui.saved.adapter.SavedAdapter;

public final class SavedClickListener implements DialogInterface.OnClickListener {

    /**
     * Cast to SavedEditActivity when kind is 0 and to SavedActivity otherwise; a mismatched pair
     * throws ClassCastException.
     */
    public final Object target;
    public final int index;
    public final int kind;

    public SavedClickListener(Object target, int index, int kind) {
    	this.kind = kind;
		this.target = target;
        this.index = index;
    }

	@Override
	public final void onClick(DialogInterface d, int id) {

		switch (kind) {

			case 0: {
				SavedEditActivity activity = (SavedEditActivity) target;

				int position = index;
				Objects.requireNonNull(activity);

				// The file is deleted before the entry is removed, because its path is read from
				// the entry at this position.
				FileDeleter.delete(new File(activity.layouts.get(position).getPathJson()));

				activity.layouts.remove(position);
				LayoutSaveAdapter adapter = activity.layoutAdapter;
				/** Updating List */
				adapter.notifyItemRemoved(position);
				int currentCount = ((EditActivityRef) adapter.listener).activity.layouts.size();
				// The rows after the removed one are bound again, so their clicks get their new positions.
				adapter.notifyItemRangeChanged(position, currentCount);

				com.applovin.adview.a_2 runnable = new com.applovin.adview.a_2(activity, 15);

				activity.layoutList.postDelayed(runnable, 200);
				break;

			}

			default: {
				SavedActivity activity = (SavedActivity) target;

				int position = index;
				File file = new File(activity.savedPaths.get(position));
				file.delete();
				SavedAdapter adapter = activity.adapter;

				/** list remove position*/
				adapter.paths.remove(position);

				/** update list */
				adapter.notifyItemRemoved(position);

				adapter.notifyItemRangeChanged(position, adapter.paths.size());

				com.applovin.adview.a_2 runnable = new com.applovin.adview.a_2(activity, 17);

				activity.thumbnails.postDelayed(runnable, 200);
				break;

				}
			}

	}
}
