/*
 * Glide transformation that returns its input resource untouched and adds nothing to the disk
 * cache key, so applying it changes neither the image nor cache lookups.
 */
package transform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

public final class UnitTransformation<T> implements Transformation<T> {
  public static final Transformation<?> IDENTITY = new UnitTransformation<>();

  @Override
  @NonNull
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
