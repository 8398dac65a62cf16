/*
 * Downloadable photo item with a display path, a path to fetch from, a name, the package name it
 * belongs to, and two flags that track download state.
 */
package com.zaldavex.maker.model;

public class PhotoModel {
    public String path;
    public String pathToDownload;
    public String name;
    public boolean isDownloaded;
    /**
     * isDownloading has a setter but no getter, so callers read the public field.
     */
    public boolean isDownloading;
    public String namePackage;

    /**
     * isPre becomes the starting value of isDownloaded, and isDownloading always starts false
     * because no constructor argument sets it.
     */
    public PhotoModel(String path, boolean isPre, String namePackage, String name, String pathToDownload ) {
        this.path = path;
        this.isDownloaded = isPre;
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
