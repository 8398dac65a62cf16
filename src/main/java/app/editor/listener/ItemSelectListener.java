package app.editor.listener;

import layers.LayerListAdapter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

/**
 * Holds the activity for the layer list's callback; it overrides no callback methods of its
 * own.
 */
public class ItemSelectListener implements LayerListAdapter.ItemSelectCallback {
    public final EditActivity activity;

    public ItemSelectListener(EditActivity activity) {
        this.activity = activity;
    }
}
