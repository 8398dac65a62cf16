package app.layouts;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;
import app.saved.EditActivityRef;
import app.saved.PreviewLoader;
import app.saved.SavedClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;

/**
 * The saved layouts of SavedEditActivity, one preview per row. The list is read through the
 * listener each time, so it is always the activity's current layouts list.
 */
public class LayoutSaveAdapter extends RecyclerView.Adapter {
    public Callback listener;

    public interface Callback {
    }

    public LayoutSaveAdapter(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ((EditActivityRef) listener).activity.layouts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LayoutViewHolder item = (LayoutViewHolder) holder;
        item.preview.setImageDrawable(null);
        // The loader scales the preview to the view's width, so it starts once the view is laid out.
        item.preview.post(() -> new PreviewLoader((EditActivityRef) listener, position, item.preview).start());
        // Type 2 opens the layout in the editor.
        item.preview.setOnClickListener(new ItemClickListener(this, position, 2));
        item.removeButton.setOnClickListener(v -> {
            SavedEditActivity activity = ((EditActivityRef) listener).activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.layouts_remove));
            builder.setPositiveButton("Yes", new SavedClickListener(activity, position, 0));
            builder.setNegativeButton("No", null);
            builder.show();
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wdsaved_item, parent, false);
        return new LayoutViewHolder(view);
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView preview;
        public RelativeLayout removeButton;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.thumbnails);
            removeButton = itemView.findViewById(R.id.llRemove);
        }
    }
}
