/*
 * Describes one entry of an image grid. An entry is either a folder, with a name, an item count
 * and a thumbnail id, or a single image, with a file path. Each method that makes a bitmap applies
 * the stored orientation. getImage loads the MediaStore mini thumbnail by id. getOriginImage
 * decodes the file at imagePath with a power-of-two sample size. Both return null when context is
 * null or loading fails, and both pass the bitmap through BitmapRotator, recycling the unrotated
 * one when a separate bitmap comes back. getOriginImageByUri hands the path, parsed as a Uri, to
 * BitmapUtils.
 */
package live.sticker.sweet.selfies.frames.itemclick.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import app.image.util.BitmapRotator;

import imaging.BitmapUtils;

public class GridViewItem implements Parcelable {
    private boolean isDirectory;
    private String folderName;
    public int count;
    public int orientation;
    /**
     * Needed for the content resolver. getImage and getOriginImage return null while it is null.
     */
    public Activity context;
    private String imagePath;
    public long imageIdForThumb;
    public int selectedItemCount;

    /**
     * Folder form. imagePath is left null, so only the id-based getImage has its input here.
     */
    public GridViewItem(Activity context, String folderName, int count, boolean isDirectory, long imageIdForThumb,
                        int orientation) {
        this.selectedItemCount = 0;
        this.folderName = folderName;
        this.isDirectory = isDirectory;
        this.count = count;
        this.context = context;
        this.imageIdForThumb = imageIdForThumb;
        this.orientation = orientation;
    }

    public GridViewItem(Activity context, String folderName, int count, boolean isDirectory, long imageIdForThumb,
                        int orientation, String imagePath) {
        this(context, folderName, count, isDirectory, imageIdForThumb, orientation);
        this.imagePath = imagePath;
    }

    /**
     * Single-image form. folderName stays null, and count and imageIdForThumb stay 0.
     */
    public GridViewItem(Activity context, int orientation, String imagePath) {
        this.selectedItemCount = 0;
        this.context = context;
        this.orientation = orientation;
        this.imagePath = imagePath;
    }

    /**
     * Reads, in this order: count, folderName, imageIdForThumb, a byte for isDirectory (any
     * nonzero value means true), orientation, selectedItemCount, then imagePath. context is left
     * null, so getImage and getOriginImage return null for an item built this way.
     */
    public GridViewItem(Parcel in) {
        this.selectedItemCount = 0;
        this.count = in.readInt();
        this.folderName = in.readString();
        this.imageIdForThumb = in.readLong();
        this.isDirectory = (in.readByte() != 0);
        this.orientation = in.readInt();
        this.selectedItemCount = in.readInt();
        this.imagePath = in.readString();
    }

    public Bitmap getImage() {
        Context context = this.context;
        long imageIdForThumb = this.imageIdForThumb;
        int orientation = this.orientation;
        Bitmap result = null;
        if (context != null) {
            Bitmap thumbnail = null;
            try {
                // Uses the small MINI_KIND thumbnail with no decode options. Any exception leaves
                // thumbnail null.
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageIdForThumb,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
            } catch (Exception e) {
                // no thumbnail available, result stays null
            }
            if (thumbnail != null) {
                result = BitmapRotator.rotate(thumbnail, orientation);
                // If rotation gives null, the unrotated bitmap is used. The source is recycled
                // only when the rotator returns a different bitmap, because recycling the returned
                // one would ruin the result.
                if (result == null) {
                    result = thumbnail;
                } else if (result != thumbnail) {
                    thumbnail.recycle();
                }
            }
        }
        return result;
    }

    public Bitmap getOriginImage(int maxResolution) {
        Activity context = this.context;
        String imagePath = this.imagePath;
        int orientation = this.orientation;
        Bitmap result = null;
        if (context != null) {
            Bitmap decoded = null;
            try {
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                int sampleSize = 1;
                // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, boundsOptions);
                int width = boundsOptions.outWidth;
                int height = boundsOptions.outHeight;
                // halve the size until the larger side fits the requested resolution
                while (Math.max(width, height) / 2 > maxResolution) {
                    width /= 2;
                    height /= 2;
                    sampleSize *= 2;
                }
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                // The second pass decodes the pixels at the chosen sample size.
                decoded = BitmapFactory.decodeFile(imagePath, decodeOptions);
            } catch (Exception e) {
                // decoding failed, result stays null
            }
            if (decoded != null) {
                result = BitmapRotator.rotate(decoded, orientation);
                if (result == null) {
                    result = decoded;
                } else if (result != decoded) {
                    decoded.recycle();
                }
            }
        }
        return result;
    }

    public Bitmap getOriginImageByUri(int maxResolution) {
        // Does no context check of its own. It passes context, the parsed path, orientation and
        // the limit straight to BitmapUtils.loadBitmap.
        return BitmapUtils.loadBitmap(this.context, Uri.parse(this.imagePath), this.orientation, maxResolution);
    }

    public boolean isDirectory() {
        return this.isDirectory;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public long getImageIdForThumb() {
        return this.imageIdForThumb;
    }

    public int getSelectedItemCount() {
        return this.selectedItemCount;
    }

    public void setSelectedItemCount(int selectedItemCount) {
        this.selectedItemCount = selectedItemCount;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public int getCount() {
        return this.count;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.folderName);
        dest.writeLong(this.imageIdForThumb);
        dest.writeByte((byte) (this.isDirectory ? 1 : 0));
        dest.writeInt(this.orientation);
        dest.writeInt(this.selectedItemCount);
        dest.writeString(this.imagePath);
    }

    /**
     * Builds every item through the Parcel constructor.
     */
    public static final Parcelable.Creator<GridViewItem> CREATOR = new Creator() {
        public GridViewItem createFromParcel(Parcel in) {
            return new GridViewItem(in);
        }

        public GridViewItem[] newArray(int size) {
            return new GridViewItem[size];
        }
    };
}
