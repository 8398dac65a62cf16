/*
 * Displays a grid of items with a thumbnail and a download-state badge in each cell. The
 * RecyclerView first calls onCreateViewHolder, which captures the parent's context and then builds
 * an ItemViewHolder; that holder sizes its cell from the context and spanCount. onBindViewHolder
 * then loads the image with Glide, either from CommonUtils.getThumbUrl or from a local file, and
 * switches the progress bar and download icon. The photos list is shared with the caller, who must
 * notify the adapter after changing it.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import loader.ImageSelectListener;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.makeramen.roundedimageview.RoundedImageView;

import cover.maker.face.sweet.sefies.R;

import java.io.File;
import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;

public class PhotoAdapter extends RecyclerView.Adapter {
    public List<PhotoModel> photos;
    public Context context;
    /**
     * Number of grid columns; it must be positive before any holder is created, because
     * ItemViewHolder divides by it and zero throws ArithmeticException.
     */
    public int spanCount;
    /** The folder under file/ that downloaded items are read from: sticker or background. */
    public String folder = "sticker";

    public ImageSelectListener loaderConfig;

    /**
     * Keeps the caller's list by reference; a null list makes getItemCount throw.
     */
    public PhotoAdapter(List<PhotoModel> photos) {
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        PhotoModel photoModel = this.photos.get(position);
        // A non-empty path goes through CommonUtils.getThumbUrl, and an empty one means the item
        // is read from the local folder below; a null path throws NullPointerException here. Both
        // branches override to 200 by 200, so Glide decodes a small bitmap whatever the source
        // size.
        if (!photos.get(position).getPath().equals("")) {
            Glide.with(context).load(CommonUtils.getThumbUrl(photos.get(position).getPath())).override(200, 200).into(itemViewHolder.imageView);
        }
        else {
            // Downloaded sticker: load it from the local sticker folder
            RequestManager requestManager = Glide.with(context);
            // Example: with folder "sticker", package "p1" and name "a.png", this reads
            // file/sticker/p1/a.png under the app's data directory.
            File file = new File("/data/data/cover.maker.face.sweet.sefies/file/" + folder + "/" + photoModel.getNamePackage() + "/" + photoModel.getName());
            RequestBuilder<Drawable> request = requestManager.load(file);
            request.placeholder(R.drawable.wdbg_corner_gray).override(200, 200).into(itemViewHolder.imageView);
        }

        // isDownloading takes priority over isDownloaded: while it is set, the spinner shows and
        // the icon is hidden. INVISIBLE, unlike GONE, keeps each view's space, so the cell layout
        // does not shift.
        if (photoModel.isDownloading) {
            itemViewHolder.progressBar.setVisibility(View.VISIBLE);
            itemViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.progressBar.setVisibility(View.INVISIBLE);

            if (photoModel.isDownloaded()) {
                itemViewHolder.downloadIcon.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be set here, before the holder is built, because ItemViewHolder's constructor reads
        // context and would otherwise see null on the first holder.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.wdsticker_details_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PhotoAdapter adapter = PhotoAdapter.this;
        public RelativeLayout rootLayout;
        public RoundedImageView imageView;
        public ProgressBar progressBar;
        public RelativeLayout downloadIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageItem);
            rootLayout = itemView.findViewById(R.id.root);
            downloadIcon = itemView.findViewById(R.id.iconDownload);
            progressBar = itemView.findViewById(R.id.iconProgress);

            // Square cells: screen width minus the margins, shared across spanCount columns
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(context, spanCount * 2 * 5)) / spanCount;
            // Example: with widthPixels 1080 and spanCount 3, dpToPx receives 3*2*5 = 30; if that
            // yields 90 px, the width is (1080 - 90) / 3 = 330. The int cast happens before the
            // division, so leftover pixels are dropped.
            rootLayout.getLayoutParams().width = width;
            rootLayout.getLayoutParams().height = width;

            imageView.setOnClickListener(new j_2(this, 4));
        }
    }
}
