package app.imageload;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/**
 * Writes the data of a {@link Resource} to a file.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  /**
   * The strategy may depend on options, so one encoder can choose differently for each request.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
