package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.io.IOException;

import app.image.callback.ImageLoadCallback;
import app.model.RgbColor;
import imaging.BitmapUtils;

/**
 * Reads the crop screen's output back: the picture is decoded off the main thread, scaled down by
 * powers of two to fit the requested size, and handed to the callback on the main thread.
 */
public class CropHelper {

    public static void launch(Context context, Uri uri, Uri outputUri, int maxWidth, int maxHeight, ImageLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = BitmapUtils.loadBitmap(context, uri, 0, Math.min(maxWidth, maxHeight));
            if (bitmap == null) {
                main.post(() -> callback.onFailure(new IOException("Cannot decode " + uri)));
            } else {
                main.post(() -> callback.onBitmapLoaded(bitmap, new RgbColor(0, 0, 0), uri.toString(), outputUri == null ? null : outputUri.toString()));
            }
        }).start();
    }

    /** The largest side a decoded picture may have: the screen's diagonal. */
    public static int getOptions(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return (int) Math.sqrt(Math.pow(size.x, 2) + Math.pow(size.y, 2));
    }
}
