/*
 * Finishes the download of a single sticker for the sticker panel. A response is accepted only
 * when the sticker's folder and name resolve inside the sticker directory and a body is present.
 * The body is then decoded to a Bitmap and stored, the photo is marked downloaded, its grid cell
 * is refreshed and the sticker is applied through the fragment. Every rejection goes through
 * onFailure, which clears the downloading flag, refreshes the cell and shows a toast.
 */
package app.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storage.BitmapStorage;

import helper.StringBuilderHelper;

public class DownloadCallback implements Callback<ResponseBody> {
    public final int position;
    public final StickerFragment fragment;
    public final PhotoModel photo;

    private static final String STICKER_DIR = "/data/data/cover.maker.face.sweet.sefies/file/sticker/";

    /**
     * Both paths are resolved canonically, so ".." segments and symbolic links are folded before
     * the comparison. For example, dir ".../sticker/cats" with name "a.png" gives
     * ".../sticker/cats/a.png" and passes, while name "../../x" resolves above the sticker
     * directory and fails. Appending the separator keeps a sibling folder such as ".../sticker2"
     * from matching. A null name or an IOException also fails.
     */
    private static boolean isInsideStickerDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(STICKER_DIR).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public DownloadCallback(StickerFragment fragment, PhotoModel photo, int position) {
        this.fragment = fragment;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.photo.isDownloading = false;
        this.fragment.detailsAdapter.notifyItemChanged(this.position);
        Toast.makeText(this.fragment.getContext(), "Error! Try another sticker", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The photo's folder is the sticker directory followed by its package name; the path check
        // runs before the body is read.
        String dir = StringBuilderHelper.newBuilder(STICKER_DIR).append(this.photo.getNamePackage()).toString();
        if (!isInsideStickerDir(dir, this.photo.getName())) {
            this.onFailure(call, new IOException("Invalid sticker path"));
            return;
        }
        // An error status has no body; it ends like a failed download.
        if (response.body() == null) {
            this.onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        BitmapStorage.save(bitmap, dir, this.photo.getName());
        // The flags change before notifyItemChanged so the rebound cell shows the downloaded
        // state; applyPhoto then reads the file back from the sticker folder and closes the panel.
        this.photo.isDownloading = false;
        this.photo.setDownloaded(true);
        this.fragment.detailsAdapter.notifyItemChanged(this.position);
        this.fragment.applyPhoto(this.photo);
    }
}
