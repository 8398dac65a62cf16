/*
 * Shows a list of StyleTemplate entries in a RecyclerView, each row a wditem_style layout with a
 * background image and a text image. onCreateViewHolder inflates the row and keeps the parent's
 * Context for the Glide calls in onBindViewHolder. Binding loads the text image from bgTextLink
 * when one is set. It fills the background either with the solid color in colorString or, when
 * that is null, with the image at bgLink. Both image links pass through CommonUtils.getThumbUrl
 * before Glide loads them.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

import cover.maker.face.sweet.sefies.R;

import loader.ImageSelectListener;

import java.util.List;

import live.sticker.sweet.selfies.frames.integration.anim.StyleTemplate;

import com.bumptech.glide.Glide;

import kotlin.reflect.CommonUtils;

public class StyleAdapter extends RecyclerView.Adapter {
    public ImageSelectListener config;
    public Context context;
    public List<StyleTemplate> templates;

    public StyleAdapter(List<StyleTemplate> list) {
        this.templates = list;
    }

    @Override
    public int getItemCount() {
        return this.templates.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Kept because onBindViewHolder has no parent to take a Context from; every create sets it
        // again from the new parent.
        this.context = context;
        return new StyleViewHolder(LayoutInflater.from(context).inflate(R.layout.wditem_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns only StyleViewHolder instances.
        StyleViewHolder styleViewHolder = (StyleViewHolder) viewHolder;
        StyleTemplate styleTemplate = this.templates.get(position);
        // The text image is loaded only when the template names one; otherwise a recycled
        // holder's old one is cleared.
        if (styleTemplate.bgTextLink != null) {
            Glide.with(this.context).load(CommonUtils.getThumbUrl(styleTemplate.bgTextLink)).into(styleViewHolder.textImage);
        } else {
            Glide.with(this.context).clear(styleViewHolder.textImage);
        }
        // Without a color the background is loaded as an image and the method returns early.
        // Otherwise a recycled holder's old image is cleared so the color shows, and
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (styleTemplate.colorString == null) {
            Glide.with(this.context).load(CommonUtils.getThumbUrl(styleTemplate.bgLink)).into(styleViewHolder.bgImage);
            return;
        }
        Glide.with(this.context).clear(styleViewHolder.bgImage);
        // For example "#FF0000" makes the background red; parseColor takes "#RRGGBB" or
        // "#AARRGGBB" strings and a set of color names.
        styleViewHolder.bgImage.setBackgroundColor(Color.parseColor(styleTemplate.colorString));
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that is handed this holder, as both click listeners below are, reach the
         * enclosing adapter's templates and context.
         */
        public final StyleAdapter adapter = StyleAdapter.this;
        public ImageView textImage;
        public ImageView bgImage;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textImage = itemView.findViewById(R.id.imvText);
            this.bgImage = itemView.findViewById(R.id.imvBg);
            // The background and the text image each get a listener built from this holder, using
            // different listener classes and constants.
            this.bgImage.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 8));
            this.textImage.setOnClickListener(new j_2(this, 5));
        }
    }
}
