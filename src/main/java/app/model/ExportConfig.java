/*
 * Mutable holder of export settings: output width and height, Bitmap compression format and
 * quality, destination directory and file name, and an RgbColor. The constructor stores each
 * argument as given and checks none of them.
 */
package app.model;

import android.graphics.Bitmap;

public class ExportConfig {

    public int width;
    public int height;
    public android.graphics.Bitmap.CompressFormat format;
    public int quality;
    public String directory;
    public String fileName;
    public RgbColor color;

    public ExportConfig(int width, int height, Bitmap.CompressFormat format, int quality, String directory, String fileName, RgbColor color) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
        this.color = color;
    }
}
