package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Bitmap helpers for the picture screens: a bounded decode of an image given as a content:// or
 * file:// Uri, as a plain path or as any stream, the power-of-two sample size, and rotation.
 */
public class BitmapUtils {

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap rotate(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Decodes the image with its longer side at most maxSize and turns it by orientation degrees
     * when that is above 0. Returns null when the image cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int orientation, int maxSize) {
        Bitmap bitmap = decode(() -> open(context, uri), maxSize);
        if (bitmap != null && orientation > 0) {
            bitmap = rotate(bitmap, orientation);
        }
        return bitmap;
    }

    /**
     * Decodes what source opens (it is opened twice) with its longer side at most maxSize, by a
     * power-of-two sample size. Returns null when the image cannot be read.
     */
    public static Bitmap decode(Callable<InputStream> source, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = source.call()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > maxSize) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = source.call()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    // A Uri parsed from a plain path has no scheme: it is read as a file.
    public static InputStream open(Context context, Uri uri) throws Exception {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
