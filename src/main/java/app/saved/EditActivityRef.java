package app.saved;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;

import ui.saved.adapter.SavedAdapter;

/**
 * Gives the saved adapter a path back to its owning edit activity.
 */
public class EditActivityRef implements SavedAdapter.Callback {
	public final SavedEditActivity activity;

	public EditActivityRef(SavedEditActivity activity) {
		this.activity = activity;
	}
}
