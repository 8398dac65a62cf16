/*
 * A plain holder for one gallery album: its identifiers and name, its grid items, lists of image
 * ids, orientations and file paths, and the ids of its cover and thumbnail images.
 */
package live.sticker.sweet.selfies.presenter.check;

import java.util.ArrayList;
import java.util.List;

import live.sticker.sweet.selfies.frames.itemclick.settings.GridViewItem;

public class Album {
    public List<GridViewItem> gridItems;
    public String id;
    public int ID;
    public String name;
    public List<Long> imageIdList = new ArrayList<>();
    public List<Integer> orientationList = new ArrayList<>();
    public List<String> imagePathList = new ArrayList<>();
    public long coverID;
    public long imageIdForThumb;
}
