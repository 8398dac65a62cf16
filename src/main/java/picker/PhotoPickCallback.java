package picker;

import android.graphics.Bitmap;

/**
 * Result of loading a picked photo (CameraHelper.handlePickedImage).
 */
public interface PhotoPickCallback {
    void onImageLoaded(Bitmap bitmap);

    void onImageLoadFailed();
}
