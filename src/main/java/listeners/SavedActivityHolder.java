package listeners;

import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;

import ui.saved.adapter.SavedAdapter;

/**
 * SavedAdapter's callback: holds the SavedActivity whose list the rows share and delete from.
 */
public final class SavedActivityHolder implements SavedAdapter.SavedItemCallback {
    public final SavedActivity activity;

    public SavedActivityHolder(SavedActivity activity) {
        this.activity = activity;
    }
}
