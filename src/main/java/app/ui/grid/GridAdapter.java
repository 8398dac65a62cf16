/*
 * Binds a list of GridViewItem thumbnails into a RecyclerView and loads each bitmap off the main
 * thread with a BitmapLoadTask. A bind shows a shared placeholder inside an AsyncDrawable tied to
 * the task, so a later bind of the same ImageView can find that task and cancel it when it belongs
 * to another position. The task is started by hand: its status is checked and set, its parameters
 * are stored, and its FutureTask goes to SimpleAsyncTask's default executor.
 */
package app.ui.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.async.BitmapLoadTask;

import com.applovin.impl.a.a.b.a.d;
import com.photo.frame.async.SimpleAsyncTask;

import cover.maker.face.sweet.sefies.R;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import live.sticker.sweet.selfies.frames.itemclick.settings.GridViewItem;

public class GridAdapter extends RecyclerView.Adapter {
	public List<GridViewItem> items;
	public Context context;
	public int thumbnailSize;
	/**
	 * Decoded once per adapter and reused behind every pending thumbnail.
	 */
	public final Bitmap placeHolder;

	public interface GridItemListener {
	}

	public GridItemListener listener;

	public GridAdapter(Context context, List<GridViewItem> items) {
		this.items = items;
		this.context = context;
		placeHolder = BitmapFactory.decodeResource(context.getResources(), R.drawable.wdempty_photo);
		// Size passed to every load task, fixed at 400.
		this.thumbnailSize = 400;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GridViewHolder gridViewHolder = (GridViewHolder) holder;
		// The position is the value passed to the task and compared with an existing task's
		// timestamp.
		long timestamp = position;
		ImageView imageView = gridViewHolder.thumbnail;
		GridViewItem item = items.get(position);
		boolean startNewTask = false;
		final BitmapLoadTask bitmapWorkerTask = BitmapLoadTask.getTask(imageView);
		if (bitmapWorkerTask != null) {
			final long bitmapTimestamp = bitmapWorkerTask.timestamp;
			// A task for another position is replaced: a load for position 3 on a view now bound
			// to position 7 is cancelled. Because position 0 also gives timestamp 0, binding
			// position 0 always restarts its load, while a task already loading any other same
			// position is left running.
			if (bitmapTimestamp == 0L || bitmapTimestamp != timestamp) {
				// Both the flag and the future are cancelled; cancel(true) interrupts a load that
				// is already running.
				bitmapWorkerTask.cancelled.set(true);
				bitmapWorkerTask.future.cancel(true);
				startNewTask = true;
			}
		} else {
			startNewTask = true;
		}
		if (startNewTask) {
			final BitmapLoadTask task = new BitmapLoadTask(context, imageView, item, false, thumbnailSize);
			final BitmapLoadTask.AsyncDrawable asyncDrawable = new BitmapLoadTask.AsyncDrawable(context.getResources(), placeHolder, task);
			// The placeholder shows at once, and the drawable carrying the task is what lets a
			// later bind of this view find it.
			imageView.setImageDrawable(asyncDrawable);
			Long[] params = {timestamp};
			Executor executor = SimpleAsyncTask.defaultExecutor;
			// A new task is PENDING, so these throws only guard a task executed twice.
			if (task.status != SimpleAsyncTask.Status.PENDING) {
				switch (task.status) {
					case RUNNING:
						throw new IllegalStateException("throw IllegalStateException - Cannot execute task: the task is already running.");
					case FINISHED:
						throw new IllegalStateException("throw IllegalStateException - Cannot execute task: the task has already been executed (a task can be executed only once)");
					default:
						break;
				}
			}
			// Status is set to RUNNING and params are stored before the future is submitted, so
			// the worker sees them when it starts.
			task.status = SimpleAsyncTask.Status.RUNNING;
			task.worker.params = params;
			FutureTask<Bitmap> future = task.future;
			executor.execute(future);
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wditem_collection, parent, false);
		return new GridViewHolder(view);
	}


	public class GridViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;
		public final GridAdapter adapter = GridAdapter.this;
		public GridViewHolder(View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.item_collection_thumbnail);
			// Clicks go to d, given this holder and the int 7.
			thumbnail.setOnClickListener(new d(this,7));
		}
	}
}
