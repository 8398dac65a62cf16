/*
 * Holds one background entry for the photo grid: the thumbnail source, whether the file is already
 * on disk, the group folder and file name it is stored under, and the link it would be fetched
 * from. Every field except isDownloading is set by the constructor and has a getter and a setter.
 */
package live.sticker.sweet.selfies.mvp.gui.viewholder;

public class PhotoModel {

    private String path;
    private boolean isDownloaded;
    private String namePackage;
    private String name;
    private String pathToDownload;
    /**
     * This is public, so it is written directly as well as through setDownloading.
     * BackgroundActivity clears it on every entry when a download fails.
     */
    public boolean isDownloading;

    public PhotoModel(String path, boolean isDownloaded, String namePackage, String name, String pathToDownload) {
        this.path = path;
        this.isDownloaded = isDownloaded;
        this.namePackage = namePackage;
        this.name = name;
        this.pathToDownload = pathToDownload;
    }

    public String getName() {
        return name;
    }

    public String getNamePackage() {
        return namePackage;
    }

    public String getPath() {
        return path;
    }

    public String getPathToDownload() {
        return pathToDownload;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePackage(String namePackage) {
        this.namePackage = namePackage;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathToDownload(String pathToDownload) {
        this.pathToDownload = pathToDownload;
    }
}
