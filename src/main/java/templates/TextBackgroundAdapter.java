/*
 * Fills a RecyclerView with text-background choices. Each row decodes its picture from the app's
 * assets, or shows a fixed drawable for the entry "none", and is highlighted when its position
 * equals selectedPosition. The adapter never changes selectedPosition itself, so the caller must
 * set it and rebind the rows for the highlight to move. A tap reports the row's layout position to
 * the listener, which the caller also sets.
 */
package templates;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import java.io.InputStream;
import java.util.List;

import loader.ImageSelectListener;

/**
 * The text-background images: asset paths, with "none" at 0; a tap goes to the listener.
 */
public class TextBackgroundAdapter extends RecyclerView.Adapter<TextBackgroundAdapter.TextViewHolder> {
    public List<String> paths;
    public ImageSelectListener listener;
    /**
     * -1 matches no position, so no row is highlighted until the caller sets a real index.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public TextBackgroundAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wditem_text_background, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        String path = paths.get(position);
        // The literal "none" is checked first, so that entry is never opened as an asset path.
        if (path.equals("none")) {
            holder.image.setImageResource(R.drawable.wdnone);
        } else {
            try {
                InputStream stream = holder.itemView.getContext().getAssets().open(path);
                // The image is decoded at full size on every bind, with no cache between binds.
                holder.image.setImageBitmap(BitmapFactory.decodeStream(stream));
                stream.close();
            } catch (Exception e) {
                // A missing or unreadable asset clears the image, so a recycled row does not keep
                // the picture it showed before.
                holder.image.setImageDrawable(null);
            }
        }
        // The background is set on every bind, including the transparent case, so a recycled
        // holder drops an earlier highlight.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? holder.itemView.getResources().getColor(R.color.selected_text) : Color.TRANSPARENT);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextBackgroundAdapter adapter;
        public final ImageView image;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = TextBackgroundAdapter.this;
            image = itemView.findViewById(R.id.imvTextBackground);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // getLayoutPosition gives the row as currently drawn. When no listener is set,
                    // the tap does nothing.
                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }
    }
}
