/*
 * Binds a list of strings to rows that show each string as a label next to a rounded thumbnail. An
 * outside ThumbnailBinder draws each thumbnail and is given the row position and the image view.
 * The row at selectedPosition uses the selected_text colour and every other row is white. To
 * change the highlight, selectedPosition must be set and the affected rows rebound.
 */
package app.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.a.a.b.a.d;
import com.makeramen.roundedimageview.RoundedImageView;

import cover.maker.face.sweet.sefies.R;

import loader.ImageSelectListener;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter{

    public List<String> items;
    /**
     * -1 means no row is selected, so every label is white.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;
    public ImageSelectListener imageLoader;
    public ThumbnailBinder listener;


    public interface ThumbnailBinder {
        void bindThumbnail(int position, RoundedImageView imageView);
    }


    public GroupAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupViewHolder) holder).label.setText(items.get(position));
        // Any exception from the binder is caught, including the one from an unset binder, so the
        // label colour is still applied.
        try {
            listener.bindThumbnail(position, ((GroupViewHolder) holder).thumbnail);
        } catch (Exception e) { }
        // -1 is opaque white as an ARGB colour. The else branch also clears the selected colour
        // from a recycled holder.
        if(selectedPosition == position){
            ((GroupViewHolder) holder).label.setTextColor(context.getResources().getColor(R.color.selected_text));
        }else{
            ((GroupViewHolder) holder).label.setTextColor(-1);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for colour lookups in onBindViewHolder, which runs only after a holder has been
        // created.
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.wdbackground_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public final GroupAdapter adapter = GroupAdapter.this;

        public TextView label;
        public RoundedImageView thumbnail;

        public GroupViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imvThumbnails);
            label = view.findViewById(R.id.tvGroup);
            RelativeLayout root = view.findViewById(R.id.root);
            root.setOnClickListener(new d(this, 12));
        }
    }

}
