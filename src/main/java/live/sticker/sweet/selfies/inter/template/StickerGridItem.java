/*
 * Describes one entry in a sticker, frame or background grid. The entry may be bundled as a
 * resource or asset, listed online, or already held at a local path. Each constructor sets
 * isOnline and mType together, so the type matches whichever of resId, url with zip, or path it
 * fills. Later state such as bitmap, material type, new flag, price and extension is set through
 * setters. Items order themselves by date through compareTo.
 */
package live.sticker.sweet.selfies.inter.template;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;

public class StickerGridItem implements Comparable<StickerGridItem> {
    /**
     * The TYPE_ values are the states kept in mType. Constructors taking a resource id choose
     * offline, those taking a url and zip choose not downloaded, and those taking a path choose
     * downloaded. setType may overwrite the choice at any time.
     */
    public static final int TYPE_OFFLINE = 0;
    public static final int TYPE_ONLINE_NOT_DOWNLOAD = 1;
    public static final int TYPE_ONLINE_DOWNLOADED = 2;
    public static final int TYPE_BITMAP = 3;
    public static final int TYPE_ASSETS = 3;

    public static final int TYPE_BANNER_ADS = 4;
    public static final int TYPE_MY_ADS = 32;

    /**
     * MATERIAL_ values belong in mMaterialType, which no constructor sets, so it stays 0 until
     * setMaterialType is called.
     */
    public static final int MATERIAL_STICKER = 1;
    public static final int MATERIAL_FRAME = 2;
    public static final int MATERIAL_BG = 3;
    public String id;
    public String url;
    public String path;
    public String pathAssets;
    public boolean isOnline = false;

    public int resId;

    /**
     * Substring that isPremiumDownloadType looks for inside the download type.
     */
    private final String PREMIUM_ONLINE_TYPE = "Premium";
    private String mPackageName;
    private String mDownloadType;
    private String mZipUrl;
    private int mThumbnailLength;
    private String mExtension;

    private Bitmap bitmap;
    /**
     * Defaults to 0, which equals TYPE_OFFLINE, so the no-argument constructor also yields an
     * offline item with isOnline false.
     */
    private int mType;

    private int mMaterialType;

    private boolean mIsNew;
    private String mBackgroundColor;
    private String mDemoLink;

    private String keyword;
    private int price;
    private long date;
    private String colorItemCover;

    private String colorItemViewPager;

    private List<String> tag;

    public StickerGridItem() {
    }

    /**
     * Offline item backed only by a resource id; url, path, zip url and download type all stay
     * null.
     */
    public StickerGridItem(int resId) {
        this.resId = resId;
        isOnline = false;
        mType = 0;
    }

    public StickerGridItem(int resId, String pathAssets) {
        this.resId = resId;
        this.pathAssets = pathAssets;
        isOnline = false;
        mType = 0;
    }

    /**
     * Online item not yet on disk: url and zip are stored and path stays null.
     */
    public StickerGridItem(String url, String zip, String packageName, String downloadType, int thumbnailLength) {
        this.url = url;
        isOnline = true;
        mPackageName = packageName;
        mType = TYPE_ONLINE_NOT_DOWNLOAD;
        mZipUrl = zip;
        mDownloadType = downloadType;
        mThumbnailLength = thumbnailLength;
    }

    /**
     * Same as the five-argument online form, plus the keyword, price, date, colours and tags that
     * search, sorting and display can read back.
     */
    public StickerGridItem(String url, String zip, String packageName, String downloadType, int thumbnailLength
            , String keyword, int price, long date, String colorCover, String colorViewPager, List<String> tag) {
        this.url = url;
        isOnline = true;
        mPackageName = packageName;
        mType = TYPE_ONLINE_NOT_DOWNLOAD;
        mZipUrl = zip;
        mDownloadType = downloadType;
        mThumbnailLength = thumbnailLength;
        this.keyword = keyword;
        this.price = price;
        this.date = date;
        this.colorItemCover = colorCover;
        this.colorItemViewPager = colorViewPager;
        this.tag = tag;
    }

    /**
     * Downloaded item known only by its local path; unlike the next overload it stores no zip url,
     * so getZipUrl returns null.
     */
    public StickerGridItem(String path, String packageName, String downloadType) {
        this.path = path;
        isOnline = true;
        mPackageName = packageName;
        mType = TYPE_ONLINE_DOWNLOADED;
        mDownloadType = downloadType;
    }

    public StickerGridItem(String path, String url, String packageName, String downloadType) {
        this.path = path;
        isOnline = true;
        mPackageName = packageName;
        mType = TYPE_ONLINE_DOWNLOADED;
        mDownloadType = downloadType;
        mZipUrl = url;
    }

    /**
     * Four-argument downloaded form plus the same listing metadata taken by the long online
     * constructor.
     */
    public StickerGridItem(String path, String url, String packageName, String downloadType,
                           String keyword, int price, long date, String colorCover, String colorViewPager, List<String> tag) {
        this.path = path;
        isOnline = true;
        mPackageName = packageName;
        mType = TYPE_ONLINE_DOWNLOADED;
        mDownloadType = downloadType;
        mZipUrl = url;
        this.keyword = keyword;
        this.price = price;
        this.date = date;
        this.colorItemCover = colorCover;
        this.colorItemViewPager = colorViewPager;
        this.tag = tag;
    }


    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(String color) {
        this.mBackgroundColor = color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getColorItemCover() {
        return colorItemCover;
    }

    public String getColorItemViewPager() {
        return colorItemViewPager;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDemoLink() {
        return mDemoLink;
    }

    public void setDemoLink(String link) {
        this.mDemoLink = link;
    }

    public String getDownloadType() {
        return mDownloadType;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String extension) {
        this.mExtension = extension;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMaterialType() {
        return mMaterialType;
    }

    public void setMaterialType(int type) {
        this.mMaterialType = type;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathAssets() {
        return pathAssets;
    }

    public void setPathAssets(String path) {
        this.pathAssets = path;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Reads the url field that the online constructors fill; setReviewUrl writes that same field.
     */
    public String getReviewUrl() {
        return url;
    }

    public void setReviewUrl(String url) {
        this.url = url;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public int getThumbnailLength() {
        return mThumbnailLength;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getZipUrl() {
        return mZipUrl;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean isNew) {
        this.mIsNew = isNew;
    }

    /**
     * The resource-id and no-argument constructors never set a download type, so on those items
     * getDownloadType returns null and this call throws NullPointerException.
     */
    public boolean isPremiumDownloadType() {
        return getDownloadType().contains(PREMIUM_ONLINE_TYPE);
    }

    /**
     * Orders items by ascending date. For example, an item dated 5 compared with one dated 9
     * returns a negative value, so a sort puts the older item first. Equal dates return 0 whatever
     * the other fields hold.
     */
    @Override
    public int compareTo(@NonNull StickerGridItem item) {
        return Long.compare(date, item.date);
    }
}
