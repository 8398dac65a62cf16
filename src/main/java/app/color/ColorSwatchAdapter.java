/*
 * Shows a list of color strings as tappable swatches in a RecyclerView, where the entry "none" is
 * shown as an image instead of a colored card. A tap on either view reports the row position to
 * the ColorSelectListener. The adapter never changes the selection by itself, so the listener must
 * call setSelectedPosition to move the indicator. That method rebinds both the newly chosen row
 * and the old one, so only one row shows the indicator.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

public class ColorSwatchAdapter extends RecyclerView.Adapter {
    public List<String> colors;
    public ColorSelectListener listener;
    /**
     * -1 means no row is selected, so no row matches it in onBindViewHolder.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public void setSelectedPosition(int position){
        // The old position is saved before it is overwritten so that its row can be redrawn
        // without the indicator; choosing the same position again just notifies that row twice.
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousPosition);
    }

    public  ColorSwatchAdapter(List<String> colors){
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        String color = colors.get(position);

       if(color.equals("none")){
           colorViewHolder.noneImage.setVisibility(View.VISIBLE);
           colorViewHolder.colorCard.setVisibility(View.INVISIBLE);

       }else{
           colorViewHolder.noneImage.setVisibility(View.INVISIBLE);
           colorViewHolder.colorCard.setVisibility(View.VISIBLE);
           // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
           // as one that is neither "#RRGGBB", "#AARRGGBB" nor a supported color name.
           colorViewHolder.colorCard.setCardBackgroundColor(Color.parseColor(color));
       }

       // Both branches set visibility, because a recycled view may still show the indicator from
       // an earlier row.
       if(position == selectedPosition){
           colorViewHolder.selectIndicator.setVisibility(View.VISIBLE);
       }else {
           colorViewHolder.selectIndicator.setVisibility(View.INVISIBLE);
       }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wdcolor_item,parent,false);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public final ColorSwatchAdapter adapter = ColorSwatchAdapter.this;
        public androidx.cardview.widget.CardView colorCard;
        public View selectIndicator;
        public ImageView noneImage;


        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorCard = itemView.findViewById(R.id.colorItem);
            selectIndicator = itemView.findViewById(R.id.viewSelect);
            noneImage = itemView.findViewById(R.id.noneView);

            // The position is read at tap time rather than captured at bind time, so it follows
            // the row after items move.
            colorCard.setOnClickListener(v -> {
                if(listener!=null){
                    listener.onItemSelected(getLayoutPosition());
                }
            });

            // On a "none" row the card is invisible and receives no taps, so the image needs the
            // same handler for that row to be selectable.
            noneImage.setOnClickListener(v -> {
                if(listener!=null){
                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }

    }

    public  interface ColorSelectListener{
        void onItemSelected(int position);
    }
}
