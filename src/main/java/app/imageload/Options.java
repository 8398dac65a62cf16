package app.imageload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import util.ValueArrayMap;

/**
 * A map of {@link Option} to values.
 */
public final class Options implements Key {
  /**
   * This map's equals and hashCode define those of Options, so equal option sets produce equal
   * cache keys.
   */
  public final ArrayMap<Option<?>, Object> values = new ValueArrayMap<>();

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option option = values.h(i);
      Object value = values.l(i);
      Option.CacheKeyUpdater updater = option.cacheKeyUpdater;
      // key bytes are computed once and kept on the option
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  /**
   * Returns the value stored for the given {@link Option}, or the option's default value if none
   * has been stored.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // containsKey is checked rather than testing get for null, so an explicitly stored null is
    // returned instead of the default.
    return values.containsKey(option)
        ? (T) values.get(option) : option.defaultValue;
  }

  /** Copies all values of the given {@link Options} into this one. */
  public void putAll(@NonNull Options other) {
    values.i(other.values);
  }

  @Override
  public boolean equals(Object o) {
    // Only another Options can be equal; any other type, or null, gives false.
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
