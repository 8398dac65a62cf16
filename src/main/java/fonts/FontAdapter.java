/*
 * Binds a list of font file names to rows and draws each name in its own typeface. The typeface
 * comes from the hosting EditActivity. The file extension is cut from the shown text. The row at
 * selectedPosition gets the highlight colour, and a tap reports the row's layout position to the
 * listener.
 */
package fonts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

/**
 * The editor's font list: each row shows a sample in its font (asset fonts/ first, then the
 * downloaded font folder); a tap goes to the listener, which selects the font.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public List<String> fonts;
    public FontSelectListener listener;
    public LinearLayoutManager layoutManager;
    public Context context;
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public FontAdapter(List<String> fonts) {
        this.fonts = fonts;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here, so onBindViewHolder depends on a holder having been
        // created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.wditem_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        String name = fonts.get(position);
        // The cast requires the RecyclerView to sit in an EditActivity; any other host throws
        // ClassCastException.
        holder.fontText.setTypeface(((EditActivity) context).loadTypeface(name));
        // Cuts at the last dot only. For example "Roboto.ttf" shows as "Roboto", and "a.b.ttf" as
        // "a.b".
        holder.fontText.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // With selectedPosition at -1 no row matches, so every row is white.
        holder.fontText.setTextColor(position == selectedPosition
                ? context.getResources().getColor(R.color.selected_text) : Color.WHITE);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public final FontAdapter adapter;
        public final TextView fontText;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = FontAdapter.this;
            fontText = itemView.findViewById(R.id.tvFont);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // A null listener makes taps do nothing.
                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }
    }

    public interface FontSelectListener {
        void onItemSelected(int position);
    }
}
