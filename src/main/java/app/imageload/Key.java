package app.imageload;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies an object for caching; implementations must override {@link Object#equals(Object)}
 * and {@link Object#hashCode()}.
 */
public interface Key {
  /**
   * Turns string keys into digest bytes independent of the platform default charset, so cache keys
   * match on every device.
   */
  Charset CHARSET = Charset.forName("UTF-8");

  /** Adds the bytes identifying this object to the given digest. */
  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
