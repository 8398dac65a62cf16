/*
 * An in-memory media provider registered under MediaStore.AUTHORITY. insert records a row and
 * creates its folder under external storage, query returns matching rows newest first, and
 * openFile opens the row's real file. add chains insert with writing a PNG to the row's path, and
 * path and read map a content uri back to that file through its numeric id. Ids are list positions
 * plus one, and delete and update change nothing and return 0, which keeps ids and positions
 * aligned.
 */
package live.sticker.sweet.selfies.imageloader.scope;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test double of the "media" provider: rows in memory, pictures as files under Pictures/. */
public class FakeMediaStore extends ContentProvider {
    final List<Object[]> rows = new ArrayList<>(); // _id, _data, bucket_display_name, orientation, date_added

    /**
     * Registers a new instance for the media authority, so resolver calls in the app reach it.
     * Call it before the code under test uses MediaStore.
     */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Saves the bitmap as a PNG row in the given folder, as the editor does; returns its content uri. */
    public Uri add(String folder, Bitmap bitmap) throws Exception {
        ContentValues values = new ContentValues();
        // Names count up with the row count, cm0.png, cm1.png and so on, so each add gets its own
        // file.
        values.put("_display_name", "cm" + rows.size() + ".png");
        values.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + folder);
        Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (FileOutputStream out = new FileOutputStream(path(uri))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    public String path(Uri uri) {
        // Id 1 maps to index 0. An id past the end of the list throws IndexOutOfBoundsException.
        return (String) rows.get((int) ContentUris.parseId(uri) - 1)[1];
    }

    public Bitmap read(Uri uri) {
        return BitmapFactory.decodeFile(path(uri));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only relative_path and _display_name are read; any other values are ignored.
        String relative = values.getAsString("relative_path");
        File dir = new File(Environment.getExternalStorageDirectory(), relative);
        dir.mkdirs();
        long id = rows.size() + 1;
        // bucket_display_name is the folder's last segment, orientation is 0, and date_added
        // reuses the id, so newer rows have larger values.
        rows.add(new Object[]{id, new File(dir, values.getAsString("_display_name")).getPath(), dir.getName(), 0, id});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> columns = List.of("_id", "_data", "bucket_display_name", "orientation", "date_added");
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walks backwards so the newest row comes first; sortOrder itself is ignored.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = rows.get(i);
            // Any non-null selection is treated as a bucket-name filter on args[0], and the
            // selection text is never parsed.
            if (selection != null && !row[2].equals(args[0])) {
                continue;
            }
            Object[] out = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // A projected column outside the known five gives index -1, which throws.
                out[c] = row[columns.indexOf(projection[c])];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // A mode containing w opens the file for writing, creating and truncating it; any
            // other mode opens it read-only.
            int flags = mode.contains("w") ? ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE : ParcelFileDescriptor.MODE_READ_ONLY;
            return ParcelFileDescriptor.open(new File(path(uri)), flags);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
