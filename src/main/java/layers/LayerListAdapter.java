/*
 * Shows the editor's layers as rows. A layer with a thumbnail shows the image; otherwise it shows
 * its title. The lock icon and eye opacity are read from the layer's view each time a row binds,
 * not from the LayerItem. Selection is tracked by position and redrawn through notifyItemChanged.
 * The eye toggles the view's visibility and rebinds the row so the icon follows the new state.
 */
package layers;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.a.a.b.a.d;

import cover.maker.face.sweet.sefies.R;

import java.util.Collections;
import java.util.List;

import live.sticker.sweet.selfies.frames.itemclick.ui.LayerItem;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;

/**
 * The editor's layer list: a text layer shows its text, an image layer its thumbnail; the selected
 * row is highlighted; the eye shows or hides the layer; a row tap selects the layer (merged lambda
 * d, kind 10).
 */
public class LayerListAdapter extends RecyclerView.Adapter<LayerListAdapter.ItemViewHolder> {
    public List<LayerItem> items;
    public ItemSelectCallback callback;
    public LinearLayoutManager layoutManager;
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public LayerListAdapter(List<LayerItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void selectItem(int position) {
        // The old position is kept so its row can be redrawn without the highlight.
        previousPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are notified: the old one loses the highlight and the new one gains it.
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public void updateItem(int position) {
        notifyItemChanged(position);
    }

    public void moveItem(int from, int to) {
        // Swaps entries in the list passed to the constructor, so the caller's list changes too.
        Collections.swap(items, from, to);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wditem_layer, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        LayerItem item = items.get(position);
        // The lock and hide state come from this view, so they match the canvas even if the
        // LayerItem does not store them.
        View layer = item.getView();
        // A non-null thumbnail means an image row; the title is hidden so only one of the two
        // shows.
        if (item.getThumbnail() != null) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.thumbnail.setImageBitmap(item.getThumbnail());
            holder.title.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getTitle());
        }
        // A view that is neither a CalloutView nor a StickerView shows as unlocked and visible.
        boolean locked = false;
        boolean hidden = false;
        if (layer instanceof CalloutView) {
            locked = ((CalloutView) layer).isLock();
            hidden = ((CalloutView) layer).isHide();
        } else if (layer instanceof StickerView) {
            locked = ((StickerView) layer).getLock();
            hidden = ((StickerView) layer).isHide();
        }
        holder.lock.setImageResource(locked ? R.drawable.wdic_is_lock : R.drawable.wdic_unlock);
        // A hidden layer shows its eye at 30% opacity.
        holder.eye.setAlpha(hidden ? 0.3f : 1.0f);
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? holder.itemView.getResources().getColor(R.color.selected_text) : Color.TRANSPARENT);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final LayerListAdapter adapter;
        public final TextView title;
        public final ImageView thumbnail;
        public final ImageView lock;
        public final ImageView eye;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = LayerListAdapter.this;
            title = itemView.findViewById(R.id.tvLayerTitle);
            thumbnail = itemView.findViewById(R.id.imvLayerThumbnail);
            lock = itemView.findViewById(R.id.imvLayerLock);
            eye = itemView.findViewById(R.id.imvLayerEye);
            itemView.setOnClickListener(new d(this, 10));
            eye.setOnClickListener(v -> {
                // Looks up the item by the holder's current layout position at tap time, so it
                // follows moves.
                View layer = items.get(getLayoutPosition()).getView();
                if (layer instanceof CalloutView) {
                    ((CalloutView) layer).toogleAlpha();
                } else if (layer instanceof StickerView) {
                    ((StickerView) layer).toogleAlpha();
                }
                // Rebinding reads isHide again, so the eye's opacity matches the toggled state.
                notifyItemChanged(getLayoutPosition());
            });
        }
    }

    public interface ItemSelectCallback {
    }
}
