/*
 * Shows saved images as rounded thumbnails that Glide loads from file paths. Each bound row gets
 * two new listeners tied to its position. Tapping the thumbnail opens the share screen, and the
 * remove button triggers ItemClickListener with action 1.
 */
package ui.saved.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import cover.maker.face.sweet.sefies.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class SavedAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> paths;
    public SavedItemCallback clickListener;

    /**
     * An empty marker type; SaveShareListener casts the stored instance to SavedActivityHolder to
     * reach the screen.
     */
    public interface SavedItemCallback {
    }

    public SavedAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedViewHolder item = (SavedViewHolder) holder;
        try {
            // A failed load is only printed, and the row still gets its listeners.
            Glide.with(context).load(new File(paths.get(position))).into(item.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.thumbnail.setOnClickListener(new SaveShareListener(this, position));
        item.removeButton.setOnClickListener(new ItemClickListener(this, position, 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the parent that creates a row and is reused by onBindViewHolder,
        // so binding depends on a row having been created first.
        context = parent.getContext();
        // A temporary RelativeLayout supplies layout params for inflation without attaching the
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.wdsaved_item, new RelativeLayout(context), false);
        return new SavedViewHolder(view);
    }

    public class SavedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout removeButton;
        public RoundedImageView thumbnail;

        public SavedViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnails);
            removeButton = itemView.findViewById(R.id.llRemove);
        }
    }
}
