/*
 * Supplies a fixed value for an animated property: getValue first stores the segment's start and
 * end values into frameInfo, then returns the value given to the constructor. The frame and
 * progress arguments are accepted but not read.
 */
package app.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ValueCallback<T> {
  public final FrameInfo<T> frameInfo = new FrameInfo<T>();
  @Nullable public T value = null;

  public ValueCallback(@NonNull T value) {
    this.value = value;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T getValue(float startFrame, float endFrame, T startValue, T endValue,
                          float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
    frameInfo.startValue = startValue;
    frameInfo.endValue = endValue;

    // value is a public field and can be set to null after construction; getValue then throws
    // instead of returning null.
    if (value != null) {
      return value;
    } else {
      throw new IllegalArgumentException(
          "You must provide a static value in the constructor " +
              ", call setValue, or override getValue.");
    }
  }
}
