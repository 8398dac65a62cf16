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

/**
 * Each row shows a group title and a nested three-column grid of that group's ratios.
 */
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
        // Uppercased for display only.
        viewHolder.titleView.setText(groupNames[position].toUpperCase());
        // The nested list is only built when a listener is set, and the listener must be a
        // RatioSelectListener or the cast throws.
        if(listener!=null){
            // Lookup uses the original name, not the uppercased title. Names are tried in order 0
            // to 16, the first match wins, and no match passes null as the list.
            String groupName = groupNames[position];
            RatioSelectListener selectListener = (RatioSelectListener) listener;
            // Pick the ratio list that belongs to this group's name
            RatioAdapter ratioAdapter = new RatioAdapter(
                    groupName.equals(selectListener.fragment.groupNames[0]) ? selectListener.fragment.groupRatios0
                    : groupName.equals(selectListener.fragment.groupNames[1]) ? selectListener.fragment.groupRatios1
                    : groupName.equals(selectListener.fragment.groupNames[2]) ? selectListener.fragment.groupRatios2
                    : groupName.equals(selectListener.fragment.groupNames[3]) ? selectListener.fragment.groupRatios3
                    : groupName.equals(selectListener.fragment.groupNames[4]) ? selectListener.fragment.groupRatios4
                    : groupName.equals(selectListener.fragment.groupNames[5]) ? selectListener.fragment.groupRatios5
                    : groupName.equals(selectListener.fragment.groupNames[6]) ? selectListener.fragment.groupRatios6
                    : groupName.equals(selectListener.fragment.groupNames[7]) ? selectListener.fragment.groupRatios7
                    : groupName.equals(selectListener.fragment.groupNames[8]) ? selectListener.fragment.groupRatios8
                    : groupName.equals(selectListener.fragment.groupNames[9]) ? selectListener.fragment.groupRatios9
                    : groupName.equals(selectListener.fragment.groupNames[10]) ? selectListener.fragment.groupRatios10
                    : groupName.equals(selectListener.fragment.groupNames[11]) ? selectListener.fragment.groupRatios11
                    : groupName.equals(selectListener.fragment.groupNames[12]) ? selectListener.fragment.groupRatios12
                    : groupName.equals(selectListener.fragment.groupNames[13]) ? selectListener.fragment.groupRatios13
                    : groupName.equals(selectListener.fragment.groupNames[14]) ? selectListener.fragment.groupRatios14
                    : groupName.equals(selectListener.fragment.groupNames[15]) ? selectListener.fragment.groupRatios15
                    : groupName.equals(selectListener.fragment.groupNames[16]) ? selectListener.fragment.groupRatios16 : null, context);
            ratioAdapter.selectedHolder = listener;
            // A fresh pool per bind keeps the nested grids from sharing recycled views.
            viewHolder.detailsList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            viewHolder.detailsList.setAdapter(ratioAdapter);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wdratio_group_item,parent,false);

        return new GroupViewHolder(view);
    }

    /**
     * Empty marker type; bind only uses a listener that is also a RatioSelectListener.
     */
    public interface OnGroupClickListener {

    }
    public class GroupViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public RecyclerView detailsList;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.applovin.sdk.R.id.title);
            detailsList = itemView.findViewById(R.id.reDetails);
            // Set once per holder, so rebinding only swaps the adapter.
            detailsList.setLayoutManager(new GridLayoutManager(context,3,RecyclerView.VERTICAL,false));
            // Logs -1 here, as the holder has no position until it is bound.
            Log.i("test", "ViewHolder: "+ getLayoutPosition());
        }

    }

}
