package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cover.maker.face.sweet.sefies.R;
import imaging.BitmapUtils;
import live.sticker.sweet.selfies.inter.template.StickerGridItem;

/**
 * Frame picker rows. In menu mode each row is a frame group (thumbnail and the group's name from
 * folderNames); otherwise each row is one frame of a group, with a mark on the selected one.
 * Type 3 items are read from the assets, type 0 items from a file path.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    public List<StickerGridItem> items;
    public FragmentActivity activity;
    public boolean isMenuMode;
    public int layoutId;
    public List<String> folderNames;
    public OnItemClickListener itemClickListener;
    public SelectionListener selectionListener;
    public int selectedPosition = -1;

    public FrameAdapter(List<StickerGridItem> items, FragmentActivity activity, boolean isMenuMode, int layoutId) {
        this.items = items;
        this.activity = activity;
        this.isMenuMode = isMenuMode;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FrameHolder holder, int position) {
        StickerGridItem item = items.get(position);
        holder.thumbnail.setImageBitmap(loadThumbnail(item));
        if (holder.name != null && folderNames != null && position < folderNames.size()) {
            holder.name.setText(folderNames.get(position));
        }
        // Recycled holders keep the previous row's mark, so both states are set.
        holder.selectionMark.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(pos), pos);
                }
            }
        });
    }

    /**
     * Decodes the item's image at about 160 px on its longer side; null when it cannot be read.
     */
    public Bitmap loadThumbnail(StickerGridItem item) {
        return BitmapUtils.decode(() -> open(activity, item), 319);
    }

    /** The item's image: type 3 from the assets, otherwise from its file path. */
    public static InputStream open(Context context, StickerGridItem item) throws IOException {
        return item.getType() == 3 ? context.getAssets().open(item.getPathAssets()) : new FileInputStream(item.getPathAssets());
    }

    public class FrameHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public View selectionMark;

        public FrameHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgFrameThumb);
            name = itemView.findViewById(R.id.txtFrameName);
            selectionMark = itemView.findViewById(R.id.viewFrameSelect);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(StickerGridItem item, int position);
    }

    /**
     * Holds the screen whose rows show the mark; the mark is moved by the screen itself.
     */
    public interface SelectionListener {
    }
}
