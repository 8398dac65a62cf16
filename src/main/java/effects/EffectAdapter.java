/*
 * Shows effect thumbnails in a RecyclerView, one cell per string in the list. Cell 0 shows a fixed
 * drawable, and every other cell loads an image from the app's assets folder named by its string.
 * onCreateViewHolder inflates each cell and stores the Context that onBindViewHolder later passes
 * to Glide. The cell whose index equals selectedPosition shows its selection overlay, and every
 * other cell hides it while keeping its space.
 */
package effects;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.a.a.b.a.d;
import com.makeramen.roundedimageview.RoundedImageView;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import loader.ImageSelectListener;

import com.bumptech.glide.Glide;

public class EffectAdapter extends RecyclerView.Adapter{

    public List<String> effects;
    public Context context;

    public int previousPosition;

    /**
     * -1 matches no adapter position, so until this is set no cell shows the overlay.
     */
    public int selectedPosition = -1;

    public ImageSelectListener listener;

    public EffectAdapter(List<String> effects) {
        this.effects = effects;
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns EffectViewHolder.
        final EffectViewHolder myViewHolder = (EffectViewHolder) holder;

        // The first item shows the "none" image instead of an effect asset
        if(position == 0){
            Glide.with(context).load(R.drawable.wdnone).into(myViewHolder.image);
        }else {
            Uri imageUri = Uri.parse("file:///android_asset/effect/" + effects.get(position));
            Glide.with(context).load(imageUri).override(200, 200).into(myViewHolder.image);
        }

        if (selectedPosition == position) {
            // show selected visibility
            myViewHolder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            // hide selected visibility
            myViewHolder.selectLayout.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v =  LayoutInflater.from(context).inflate(R.layout.wdeffect_item, null, false);
        return new EffectViewHolder(v);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the enclosing adapter so that code given this holder can reach it.
         */
        public final EffectAdapter adapter = EffectAdapter.this;

        public RoundedImageView image;
        public LinearLayout selectLayout;

        public EffectViewHolder(@NonNull final View view) {
            super(view);

            image = view.findViewById(R.id.imv);
            selectLayout = view.findViewById(R.id.llSelect);

            image.setOnClickListener(new d(this,4));

        }
    }
}
