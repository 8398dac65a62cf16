/*
 * Shows each TopicTempate as a row with its name and a horizontal RecyclerView of its templates.
 * Every bind builds a new TemplateAdapter whose listener is an ActionHandler wrapping this
 * adapter, and all inner lists take item views from one shared RecycledViewPool. Each row's More
 * button gets its click listener when the holder is created.
 */
package app.ui.topics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TemplateAdapter;
import app.home.ActionHandler;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

import cover.maker.face.sweet.sefies.R;

import java.util.List;

import live.sticker.sweet.selfies.footer.source.di.TopicTempate;

public class TopicTemplateAdapter extends RecyclerView.Adapter {

	public List<TopicTempate> data;
	/**
	 * Shared by every row's inner list, so item views that leave one row can be reused in another.
	 */
	public RecyclerView.RecycledViewPool recycledPool;
	public interface TopicListener {
		void onMore(int position);
	}

	public TopicListener listener;

	public TopicTemplateAdapter(List<TopicTempate> data) {
		this.data = data;
		recycledPool =  new RecyclerView.RecycledViewPool();
	}
	

	@Override
	public int getItemCount() {
		return data.size();
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
		TopicTempate topic = data.get(position);
		topicViewHolder.titleView.setText(topic.name);

		// A new adapter and layout manager are made on each bind, so a recycled row fully replaces
		// the previous topic's contents.
		TemplateAdapter templateAdapter = new TemplateAdapter(topic.templateList);
		templateAdapter.listener = new ActionHandler(this);
		// The pool is set before the adapter, so the inner list draws its views from the shared
		// pool from the start.
		topicViewHolder.detailsList.setRecycledViewPool(recycledPool);
		topicViewHolder.detailsList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		topicViewHolder.detailsList.setAdapter(templateAdapter);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wdtopic_template_item, parent, false);
		return new TopicViewHolder(view);
	}


	public class TopicViewHolder extends RecyclerView.ViewHolder {
		
		public final TopicTemplateAdapter adapter = TopicTemplateAdapter.this;
		public RecyclerView detailsList;
		public TextView titleView;
		public TopicViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.title);
			detailsList = view.findViewById(R.id.reDetails);
			ImageButton btMore = view.findViewById(R.id.btnMore);
			// Clicks go to j_2, given this holder and the int 2.
			btMore.setOnClickListener(new j_2(this,2));
		}
	}

}
