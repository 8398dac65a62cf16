/*
 * Serves the background screen in two roles: it delays the scroll after an item is picked, and it
 * draws each group's thumbnail at 200 by 200. The thumbnail's source depends on the activity's
 * shared lists. Remote template groups come first, and local folders are used only when no
 * templates were loaded.
 */
package ui.background;

import android.os.Handler;

import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import app.group.GroupAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.mvp.gui.viewholder.PhotoModel;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import loader.ImageSelectListener;

public final class BackgroundThumbnailLoader implements ImageSelectListener, GroupAdapter.ThumbnailBinder {

    public final BackgroundActivity activity;

    public BackgroundThumbnailLoader(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int scrollSteps){
        // Runs 200 ms later through a Handler bound to the calling thread's looper, passing the
        // activity, the step count and the constant 2.
        new Handler().postDelayed(new com.applovin.mediation.nativeAds.adPlacer.a_2(activity, scrollSteps, 2), 200L);
    }

    @Override
    public void bindThumbnail(int position, RoundedImageView thumbnail) {
        // Template mode: templateLists is set by the category response, and the position indexes
        // it directly. The first template's thumb link stands for the whole group, so an empty
        // template list at this position would throw.
        if (activity.templateLists != null) {
            List<Template> templates = activity.templateLists.get(position).getListTemplate();
            Glide.with(activity).load(CommonUtils.getThumbUrl(templates.get(0).getThumbLink())).apply(new RequestOptions().override(200, 200)).into(thumbnail);
        } else if (activity.photoModels != null) {
            String s = activity.folderNames.get(position);
            PhotoModel photoModel = null;
            // Local mode lists the folder named at this position under the fixed background
            // directory. Its first entry, in whatever order File.list returns, becomes the
            // thumbnail. A missing or empty folder leaves the view unchanged.
            File f = new File("/data/data/cover.maker.face.sweet.sefies/file/background/" + s);
            if (f.exists()) {
                String[] fileName = f.list();
                if (fileName.length > 0)
                    photoModel = new PhotoModel("", true, s, fileName[0], "");
            }
            if (photoModel != null) {
                RequestBuilder<Drawable> request = Glide.with(activity).load(new File("/data/data/cover.maker.face.sweet.sefies/file/background/" + photoModel.getNamePackage() + "/" + photoModel.getName()));
                request.apply(new RequestOptions().override(200, 200)).into(thumbnail);
            }
        }
    }
}
