/*
 * Receives the download result for one background photo shown in a row of the photo list. A failed
 * call is passed to the activity, and an empty response clears the row's downloading flag and
 * shows a toast. A body is decoded, saved under the photo's package folder with its name, marked
 * as downloaded, and applied only when no crop is running.
 */
package ui.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storage.BitmapStorage;

public class DownloadCallback implements Callback<ResponseBody> {
    public final BackgroundActivity activity;
    public final PhotoModel model;
    public final int position;
    public DownloadCallback(BackgroundActivity activity, PhotoModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.onDownloadFailed();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null body also covers error statuses, because Retrofit returns no body for them.
        if (response == null || response.body() == null) {
            model.isDownloading = false;
            activity.photoAdapter.notifyItemChanged(position);
            Toast.makeText(activity, "Error! Try another background", Toast.LENGTH_SHORT).show();

        } else {
            Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
            BitmapStorage.save(bmp, new StringBuilder().append("/data/data/cover.maker.face.sweet.sefies/file/background/").append(model.getNamePackage()).toString(), model.getName());
            // The flag is cleared and the row redrawn only after save returns, so the row changes
            // state after the write is attempted.
            model.isDownloading = false;
            model.setDownloaded(true);
            activity.photoAdapter.notifyItemChanged(position);
            // The photo is applied only while no other crop is under way; otherwise the download
            // is still kept on disk.
            if (!activity.cropInProgress){
                activity.applyDownloadedPhoto(model);
            }
        }
    }
}
