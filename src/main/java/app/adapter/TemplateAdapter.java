/*
 * Shows template thumbnails from a list of Template objects in a RecyclerView and makes each
 * thumbnail a tap target. Binding loads the thumbnail with Glide into the row's ImageView and
 * attaches an ItemClickListener of type 0. That listener later reads this adapter's listener and
 * templates fields, so listener must be set before the first tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;

import com.bumptech.glide.Glide;

import kotlin.reflect.CommonUtils;

public class TemplateAdapter extends RecyclerView.Adapter {


    /**
     * Read by ItemClickListener on every tap, which casts it to ActionHandler to reach the hosting
     * screen.
     */
    public TemplateClickListener listener;
    public List<Template> templates;
    /**
     * Captured from the parent in onCreateViewHolder and used by Glide during binding;
     * RecyclerView always creates a holder before binding it, so the field is set by then.
     */
    public Context context;

    // constructor
    public TemplateAdapter(List<Template> list) {
        templates = list;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup vg, int position) {
        context = vg.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.wdtopic_details_item, vg, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemplateAdapter.TemplateViewHolder templateHolder = (TemplateAdapter.TemplateViewHolder) holder;
        String thumbLink = templates.get(position).getThumbLink();
        // Thumbnails are loaded from the server base plus the template's thumb link and resized to
        // 200x200.
        Glide.with(context).load(CommonUtils.getThumbUrl(thumbLink)).override(200, 200)
                .into(templateHolder.imageView);
        // Each bind creates a new listener that fixes the position bound now; a later rebind
        // replaces it.
        templateHolder.imageView.setOnClickListener(new ItemClickListener(this, position, 0));
    }

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface TemplateClickListener {
    }


    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TemplateViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imv);

        }
    }
}
