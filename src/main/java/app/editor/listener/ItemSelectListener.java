package app.editor.listener;

import layers.ItemSelectDialog;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

/**
 * Holds the activity for the item-select dialog callback; it overrides no callback methods of its
 * own.
 */
public class ItemSelectListener implements ItemSelectDialog.ItemSelectCallback {
    public final EditActivity activity;

    public ItemSelectListener(EditActivity activity) {
        this.activity = activity;
    }
}
