package app.saved;

import android.content.DialogInterface;

import fileutil.FileDeleter;

import java.io.File;
import java.util.Objects;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;

import app.layouts.LayoutSaveAdapter;

import ui.saved.adapter.SavedAdapter;

/**
 * The kind value picks the screen: 0 means a saved edit project, anything else means a saved
 * image. The target must match that screen type, or the cast fails.
 */
public final class SavedClickListener implements DialogInterface.OnClickListener {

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
				SavedEditActivity a = (SavedEditActivity) target;

				int position = index;
				Objects.requireNonNull(a);

				// The project's JSON file is deleted before its entry is removed, because the path
				// is read from the entry.
				FileDeleter.delete(new File(a.layouts.get(position).getPathJson()));

				a.layouts.remove(position);
				LayoutSaveAdapter b = a.layoutAdapter;
				/** Updating List */
				b.notifyItemRemoved(position);
				int currentCount = ((EditActivityRef) b.listener).activity.layouts.size();
				// The rows after the removed one are bound again, so their clicks get their new positions.
				b.notifyItemRangeChanged(position, currentCount);

				com.applovin.adview.a_2 runnable = new com.applovin.adview.a_2(a, 15);
				long delay = 200;

				// The follow-up task runs 200 ms later, after the removal has been handed to the
				// adapter.
				a.layoutList.postDelayed(runnable, delay);
				break;

			}

			default: {
				SavedActivity a = (SavedActivity) target;

				int position = index;
				// The path is read from the activity's list, but the removal is made on the
				// adapter's list, so both must hold the same order.
				String pos = a.savedPaths.get(position);
				File file = new File(pos);
				file.delete();
				SavedAdapter b = a.adapter;

				/** list remove position*/
				b.paths.remove(position);

				/** update list */
				b.notifyItemRemoved(position);

				b.notifyItemRangeChanged(position, b.paths.size());

				com.applovin.adview.a_2 runnable = new com.applovin.adview.a_2(a, 17);
				long delay = 200;

				a.thumbnails.postDelayed(runnable, delay);
				break;

				}
			}

	}
}
