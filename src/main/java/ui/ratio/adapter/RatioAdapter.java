/*
 * RecyclerView adapter showing each RatioModel as a card sized to its x:y proportions, labelled
 * with the numbers or a custom label plus a title. Instagram entries get a transparent card over a
 * gradient and keep whatever height the layout currently has; other entries pin their longer side
 * to a quarter of the screen width. Each row's root gets a ClickActionListener built from this
 * adapter, the bound model and the value 1.
 */
package ui.ratio.adapter;

import app.editor.listener.ClickActionListener;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import live.sticker.sweet.selfies.transport.popup.custom.RatioModel;
import app.ratio2.RatioGroupAdapter;

public class RatioAdapter extends RecyclerView.Adapter {
    public List<RatioModel> ratios;
    public RatioGroupAdapter.OnGroupClickListener listener;
    public Context context;

    /**
     * The list reference is stored as given; getItemCount reports 0 while it is null.
     */
    public RatioAdapter(List<RatioModel> ratios, Context context) {
        this.ratios = ratios;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wdratio_details_item, parent, false);
        return new RatioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RatioViewHolder viewHolder = (RatioViewHolder) holder;
        final RatioModel ratio = ratios.get(position);

        if (ratio.isInstagram) {
            viewHolder.card.setCardBackgroundColor(Color.TRANSPARENT);
            viewHolder.coverLayout.setBackground(context.getResources().getDrawable(R.drawable.wdgradiend_instagram));
            // Width follows the current height in integer arithmetic, multiplying before dividing:
            // height 300 at 4:5 gives 1200 / 5 = 240.
            viewHolder.card.getLayoutParams().width = viewHolder.card.getLayoutParams().height * ratio.x / ratio.y;
            viewHolder.coverLayout.getLayoutParams().width = viewHolder.coverLayout.getLayoutParams().height * ratio.x / ratio.y;
        } else {
            // ratio.color must be a string Color.parseColor accepts, such as #RRGGBB, or the call
            // throws.
            viewHolder.card.setCardBackgroundColor(Color.parseColor(ratio.color));
            // When x equals y neither branch runs, so the card and cover sizes are left as they
            // already are.
            if (ratio.x < ratio.y) {
                viewHolder.card.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 4;
                viewHolder.coverLayout.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 4;
                // On a 1080 px wide screen at 9:16, height is 270 and width is 270 * 9 / 16 = 151.
                viewHolder.card.getLayoutParams().width = viewHolder.card.getLayoutParams().height * ratio.x / ratio.y;
                viewHolder.coverLayout.getLayoutParams().width = viewHolder.coverLayout.getLayoutParams().height * ratio.x / ratio.y;
            } else if (ratio.x > ratio.y) {
                viewHolder.card.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 4;
                viewHolder.coverLayout.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 4;
                // The float cast keeps y over x from truncating to 0 when y is the smaller side;
                // 270 at 16:9 gives (int) 151.875 = 151.
                viewHolder.card.getLayoutParams().height = (int) (viewHolder.card.getLayoutParams().width * (ratio.y / (float) ratio.x));
                viewHolder.coverLayout.getLayoutParams().height = (int) (viewHolder.coverLayout.getLayoutParams().width * (ratio.y / (float) ratio.x));
            }
        }

        // A zero on either side marks a custom ratio and shows the custom label instead of
        // numbers.
        if (ratio.x != 0 && ratio.y != 0) viewHolder.ratioText.setText(ratio.x + " x " + ratio.y);
        else viewHolder.ratioText.setText(context.getResources().getString(R.string.custom_lable));

        // Both branches set the text, so a recycled holder never keeps an earlier row's title.
        if (ratio.title != null) viewHolder.titleText.setText(ratio.title);
        else viewHolder.titleText.setText("     ");

        // A new listener is made on each bind so it captures this position's model.
        viewHolder.root.setOnClickListener(new ClickActionListener(this, ratio, 1));
    }
    @Override
    public int getItemCount() {
        if (ratios == null) return 0;
        else  return ratios.size();
    }

    /**
     * Holds the views found once per inflated row; card is the view with id item and coverLayout
     * the one with id cardviewCover.
     */
    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public CardView card;
        public RelativeLayout coverLayout;
        public TextView ratioText,  titleText;
        public RatioViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            card = itemView.findViewById(R.id.item);
            ratioText = itemView.findViewById(R.id.textRatio);
            titleText = itemView.findViewById(R.id.textTitle);
            coverLayout = itemView.findViewById(R.id.cardviewCover);
        }
    }

}
