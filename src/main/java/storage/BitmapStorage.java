package storage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture into a folder that is created when missing, in the given format or, for a
 * downloaded picture, as PNG when its name ends in .png and as JPEG otherwise.
 */
public class BitmapStorage {

    public static void save(Bitmap bitmap, String dir, String name) {
        save(bitmap, dir, name, name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    public static void save(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
