/*
 * Loads a grid item's picture off the main thread and places it in an ImageView. An AsyncDrawable
 * placeholder ties the view to the task loading for it. getTask reads that link back, and
 * onPostExecute sets the bitmap only while the view's placeholder still points at this task, so a
 * view rebound to another item keeps its newer load. Weak references in both directions let the
 * view and the task be collected independently.
 */
package app.image.async;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.photo.frame.async.SimpleAsyncTask;

import java.lang.ref.WeakReference;

import live.sticker.sweet.selfies.frames.itemclick.settings.GridViewItem;

public class BitmapLoadTask extends SimpleAsyncTask<Long, Void, Bitmap> {
    public boolean useCache;
    public Context context;
    public final WeakReference<ImageView> imageViewRef;
    public int maxSize;
    public GridViewItem gridItem;
    public long timestamp = 0;

    public BitmapLoadTask(Context context, ImageView imageView, GridViewItem gridItem, boolean useCache, int maxSize) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.gridItem = gridItem;
        this.useCache = useCache;
        this.context = context;
        this.maxSize = maxSize;
    }

    /**
     * Decodes the item's picture, its longer side near maxSize. The first param is the timestamp
     * that a later bind compares with.
     */
    @Override
    public Bitmap doInBackground(Long... params) {
        timestamp = params[0];
        return gridItem.getOriginImage(maxSize);
    }

    /**
     * Sets the picture only while the view still shows this task's placeholder.
     */
    @Override
    public void onPostExecute(Bitmap bitmap) {
        ImageView imageView = imageViewRef.get();
        // A null bitmap, a collected view or a placeholder from a different task all leave the
        // view unchanged.
        if (bitmap != null && imageView != null && getTask(imageView) == this) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Placeholder bitmap shown while loading; it holds its task weakly, so the drawable does not
     * keep a finished task alive.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<BitmapLoadTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapLoadTask task) {
            super(res, bitmap);
            this.taskRef = new WeakReference<>(task);
        }
    }

    /**
     * Returns null for a null view, a drawable that is not an AsyncDrawable, or a task that has
     * already been collected.
     */
    public static BitmapLoadTask getTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).taskRef.get();
            }
        }

        return null;
    }
}
