package app.saved;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;

import app.layouts.LayoutSaveAdapter;

/**
 * Gives the layout adapter a path back to its owning edit activity.
 */
public class EditActivityRef implements LayoutSaveAdapter.Callback {
	public final SavedEditActivity activity;

	public EditActivityRef(SavedEditActivity activity) {
		this.activity = activity;
	}
}
