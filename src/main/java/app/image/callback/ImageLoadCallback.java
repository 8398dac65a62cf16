/*
 * Receives the result of an image load: a bitmap with a color, a description and an optional URL
 * on success, or the exception on failure.
 */
package app.image.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.RgbColor;

public interface ImageLoadCallback{
    void onBitmapLoaded(@NonNull Bitmap bitmap,@NonNull RgbColor color,@NonNull String description,@Nullable String url);
    void onFailure(@NonNull Exception e);
}
