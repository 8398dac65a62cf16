/*
 * A shared cache key that feeds nothing into the digest, so the resulting hash is unchanged; reuse
 * the EMPTY instance.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import app.imageload.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
  public static final EmptySignature EMPTY = new EmptySignature();

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
