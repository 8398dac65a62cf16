/*
 * Lists ratio group names as headings, each with a nested three-column grid of the ratios in that
 * group. Once a listener is set, binding casts it to RatioSelectListener and reads its fragment.
 * The fragment supplies both the group names to match and the ratio list for each group. A fresh
 * RatioAdapter sharing the same listener then fills the nested grid. OnGroupClickListener declares
 * no methods and serves only as the type of the listener field.
 */
package app.ratio2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ratio.RatioSelectListener;
import ui.ratio.adapter.RatioAdapter;

import cover.maker.face.sweet.sefies.R;

public class RatioGroupAdapter extends RecyclerView.Adapter {

    public String[] groupNames;
    public Context context;
    public OnGroupClickListener listener;

    public RatioGroupAdapter( String[] groupNames,Context context) {
        this.groupNames = groupNames;
        new RecyclerView.RecycledViewPool();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return groupNames.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        viewHolder.titleView.setText(groupNames[position].toUpperCase());
        // Rows bound while listener is null get no nested adapter and keep whatever the recycled
        // view already had, or an empty grid.
        if(listener!=null){
            // The name is compared with ratioNames[0] through ratioNames[16] in order and the
            // first match picks the list, so a group equal to ratioNames[2] gets instagramRatios.
            // A name that matches none passes null to RatioAdapter. ratioNames needs at least 17
            // entries, or an unmatched name runs past its end and throws
            // ArrayIndexOutOfBoundsException.
            String groupName = groupNames[position];
            // Throws ClassCastException if the listener is any other OnGroupClickListener
            // implementation.
            RatioSelectListener selectListener = (RatioSelectListener) listener;
            // Pick the ratio list that belongs to this group's name
            RatioAdapter ratioAdapter = new RatioAdapter(
                    groupName.equals(selectListener.fragment.ratioNames[0]) ? selectListener.fragment.squareRatios
                    : groupName.equals(selectListener.fragment.ratioNames[1]) ? selectListener.fragment.coverRatios
                    : groupName.equals(selectListener.fragment.ratioNames[2]) ? selectListener.fragment.instagramRatios
                    : groupName.equals(selectListener.fragment.ratioNames[3]) ? selectListener.fragment.youtubeRatios
                    : groupName.equals(selectListener.fragment.ratioNames[4]) ? selectListener.fragment.twitterRatios
                    : groupName.equals(selectListener.fragment.ratioNames[5]) ? selectListener.fragment.a4Ratios
                    : groupName.equals(selectListener.fragment.ratioNames[6]) ? selectListener.fragment.wallpaperRatios
                    : groupName.equals(selectListener.fragment.ratioNames[7]) ? selectListener.fragment.desktopRatios
                    : groupName.equals(selectListener.fragment.ratioNames[8]) ? selectListener.fragment.logoRatios
                    : groupName.equals(selectListener.fragment.ratioNames[9]) ? selectListener.fragment.graphicRatios
                    : groupName.equals(selectListener.fragment.ratioNames[10]) ? selectListener.fragment.coverPhotoRatios
                    : groupName.equals(selectListener.fragment.ratioNames[11]) ? selectListener.fragment.pinRatios
                    : groupName.equals(selectListener.fragment.ratioNames[12]) ? selectListener.fragment.pinterestRatios
                    : groupName.equals(selectListener.fragment.ratioNames[13]) ? selectListener.fragment.infographicRatios
                    : groupName.equals(selectListener.fragment.ratioNames[14]) ? selectListener.fragment.linkedinRatios
                    : groupName.equals(selectListener.fragment.ratioNames[15]) ? selectListener.fragment.twitchRatios
                    : groupName.equals(selectListener.fragment.ratioNames[16]) ? selectListener.fragment.letterRatios : null, context);
            // Sharing the group listener lets taps inside the nested grid reach the same handler.
            ratioAdapter.listener = listener;
            // Each bind gives the nested grid its own new pool, so grids in different rows do not
            // share recycled views.
            viewHolder.detailsList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            // A new adapter is built on every bind and replaces the previous one, so scrolling
            // rebuilds the nested grid.
            viewHolder.detailsList.setAdapter(ratioAdapter);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.wdratio_group_item,parent,false);

        return new GroupViewHolder(view);
    }

    public interface OnGroupClickListener {

    }
    public class GroupViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public RecyclerView detailsList;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            detailsList = itemView.findViewById(R.id.reDetails);
            // The layout manager is set once per holder, so rebinding swaps only the adapter.
            detailsList.setLayoutManager(new GridLayoutManager(context,3,RecyclerView.VERTICAL,false));
            // The holder is not yet bound here, so getLayoutPosition returns
            // RecyclerView.NO_POSITION (-1).
            Log.i("test", "ViewHolder: "+ getLayoutPosition());
        }

    }

}
