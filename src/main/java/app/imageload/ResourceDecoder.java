package app.imageload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/** Decodes a resource of one type from another. */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns whether the given source is handled by this decoder.
   *
   * @param source The data source.
   * @param options A set of options that may or may not be used to complete the operation.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Returns a new {@link Resource} for the given data, or {@code null}.
   *
   * @param source The data to decode from.
   * @param width The width of the decoded resource.
   * @param height The height of the decoded resource.
   * @param options A set of options that may or may not be used to complete the operation.
   */
  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
