package n5;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import storage.BitmapStorage;

/**
 * Files of a saved layout under /data/data/cover.maker.face.sweet.sefies/file/edited/.
 */
public class FileStore {
    public static final String EDITED = "/data/data/cover.maker.face.sweet.sefies/file/edited";

    /** Serializes a layer's default template to default/<id>.dat. */
    public static void saveObject(Object object, long id) {
        try {
            File dir = new File(EDITED + "/default/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(new File(dir, id + ".dat")));
            stream.writeObject(object);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes the bitmap as a PNG to edited<subdir><name>. */
    public static void saveBitmap(Bitmap bitmap, String subdir, String name) {
        if (bitmap != null) {
            BitmapStorage.save(bitmap, EDITED + subdir, name, Bitmap.CompressFormat.PNG);
        }
    }
}
