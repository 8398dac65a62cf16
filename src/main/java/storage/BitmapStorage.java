package storage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a downloaded picture into a folder that is created when missing; a name ending in .png is
 * kept as PNG, anything else is written as JPEG.
 */
public class BitmapStorage {

    public static void save(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
