package app.imageload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms {@link Resource}s.
 *
 * @param <T> The type of data returned by the {@link Resource}s being transformed.
 */
public interface Transformation<T> extends Key {

  /**
   * Returns a Resource containing the transformed data from the given resource.
   *
   * @param context A {@link Context}.
   * @param resource The {@link Resource} containing the data to be transformed.
   * @param outWidth The width of the transformed {@link Resource}.
   * @param outHeight The height of the transformed {@link Resource}.
   */
  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
      int outHeight);
}
