package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.image.callback.ImageLoadCallback;
import app.model.RgbColor;

/**
 * Reads the crop screen's output back: the picture is decoded off the main thread, scaled down by
 * powers of two to fit the requested size, and handed to the callback on the main thread.
 */
public class CropHelper {

    public static void launch(Context context, Uri uri, Uri outputUri, int maxWidth, int maxHeight, ImageLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = open(context, uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (bounds.outWidth / options.inSampleSize > maxWidth || bounds.outHeight / options.inSampleSize > maxHeight) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap;
                try (InputStream in = open(context, uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + uri);
                }
                main.post(() -> callback.onBitmapLoaded(bitmap, new RgbColor(0, 0, 0), uri.toString(), outputUri == null ? null : outputUri.toString()));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    /** The largest side a decoded picture may have: the screen's diagonal. */
    public static int getOptions(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return (int) Math.sqrt(Math.pow(size.x, 2) + Math.pow(size.y, 2));
    }

    static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
