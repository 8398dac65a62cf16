/*
 * Lets the user drag rows of the layer list up or down. Each move reorders the adapter's data,
 * animates the row and swaps the matching layers on the editor's canvas, so the list order and the
 * layer order change together. Swiping is disabled.
 */
package w3;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listener.ItemSelectListener;
import layers.LayerListAdapter;

/**
 * Drag to reorder the layer list: the rows and the canvas layers swap together.
 */
public class LayerTouchCallback extends ItemTouchHelper.Callback {
    public final LayerListAdapter adapter;

    public LayerTouchCallback(LayerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A swipe flag of 0 turns swiping off, which is why onSwiped is empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The data moves before notifyItemMoved, so rows bound during the animation see the new
        // order. The canvas swap then uses the same from and to indices on the layers.
        adapter.moveItem(from, to);
        adapter.notifyItemMoved(from, to);
        ((ItemSelectListener) adapter.callback).activity.swapLayers(from, to);
        // Returning true tells ItemTouchHelper the move was made, so the drag can go on to the
        // next target.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
