/*
 * Shows a list of LayerItem entries in a RecyclerView, one wditem_template row per item.
 * onCreateViewHolder inflates a row and records the parent's Context. onBindViewHolder uses that
 * Context to have Glide load the item's getPaththumbnails() value, passed through
 * CommonUtils.getThumbUrl, into the row's image. Each row's video overlay is shown or hidden by
 * the item's getHideWatchVideo flag.
 */
package app.ui.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.frames.itemclick.ui.LayerItem;

import com.bumptech.glide.Glide;

public class LayerAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<LayerItem> layers;
    public LayerClickListener clickListener;

    public interface LayerClickListener {
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that is handed this holder reach the enclosing adapter's list and context.
         */
        public final LayerAdapter adapter = LayerAdapter.this;
        public ImageView thumbnail;
        public RelativeLayout videoLayout;

        public LayerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.imv);
            this.thumbnail.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 12));
            this.videoLayout = itemView.findViewById(R.id.rlt_item_template_video);
        }
    }

    public LayerAdapter(List<LayerItem> list) {
        // The list is kept by reference, not copied, so later changes to it show once the adapter
        // is notified.
        this.layers = list;
    }

    @Override
    public int getItemCount() {
        return this.layers.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set on every create and read by onBindViewHolder for Glide; RecyclerView creates a
        // holder before binding it, so context is set before any bind.
        this.context = parent.getContext();
        return new LayerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.wditem_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns only LayerViewHolder instances.
        LayerViewHolder layerViewHolder = (LayerViewHolder) viewHolder;
        LayerItem layerItem = this.layers.get(position);
        Glide.with(this.context).load(CommonUtils.getThumbUrl(layerItem.getPaththumbnails())).into(layerViewHolder.thumbnail);
        // Both branches set visibility, so a recycled holder never keeps the previous item's
        // state. INVISIBLE keeps the overlay's space in the layout.
        if (layerItem.getHideWatchVideo()) {
            layerViewHolder.videoLayout.setVisibility(View.INVISIBLE);
        } else {
            layerViewHolder.videoLayout.setVisibility(View.VISIBLE);
        }
    }
}
