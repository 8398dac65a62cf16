package app.imageload;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file.
 *
 * @param <T> The type of the data to write.
 */
public interface Encoder<T> {
  /**
   * Writes data to the given file.
   *
   * @param data The data we are trying to write.
   * @param file The file we want to write the data to.
   * @param options A set of configuration options to be applied to the encode operation.
   */
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
