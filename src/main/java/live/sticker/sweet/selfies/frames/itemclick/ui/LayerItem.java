/*
 * Holds the display data for one template tile: a title, a thumbnail path or bitmap, a view, and
 * two flags. The flags are plain storage. TemplateListActivity sets hideWatchVideo for templates
 * already recorded as unlocked.
 */
package live.sticker.sweet.selfies.frames.itemclick.ui;

import android.graphics.Bitmap;
import android.view.View;

public class LayerItem {
    private String title;
    private View view;
    private String paththumbnails;
    private Bitmap thumbnail;
    private boolean hideWatchVideo;
    private boolean showAdsFull;
    /**
     * isHideAdsFull and setHideAdsFull both use the field showAdsFull, so whatever the setter
     * receives, the getter returns unchanged.
     */
    public boolean isHideAdsFull() {
        return showAdsFull;
    }

    public void setHideAdsFull(boolean hideAdsFull) {
        this.showAdsFull = hideAdsFull;
    }

    public boolean getHideWatchVideo() {
        return hideWatchVideo;
    }

    public void setHideWatchVideo(boolean show) {
        this.hideWatchVideo = show;
    }

    public void setPaththumbnails(String paththumbnails) {
        this.paththumbnails = paththumbnails;
    }

    public String getPaththumbnails() {
        return this.paththumbnails;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return this.view;
    }
}
