/*
 * Holds one animated segment: start and end values, an optional interpolator, and a frame span
 * that is turned lazily into a progress range. getStartProgress and getEndProgress compute their
 * values on first call and cache them in startProgress and endProgress, using Float.MIN_VALUE to
 * mean not yet computed. containsProgress relies on both to test whether a progress value falls
 * inside this segment. The one-argument constructor builds a static keyframe with no composition,
 * which always spans progress 0 to 1 and counts as a hold.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
  @Nullable public final LottieComposition composition;
  public final float startFrame;
  @Nullable public final T startValue;
  @Nullable public final T endValue;
  @Nullable public final Interpolator interpolator;

  /**
   * Float.MIN_VALUE is the smallest positive float, not the most negative, and marks the value as
   * not yet computed; a progress that really equals it would be recomputed on every call.
   */
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;

  /**
   * A null end frame makes getEndProgress treat the segment as running to progress 1.
   */
  @Nullable public Float endFrame;

  @SuppressWarnings("unused")
  public PointF pathCp1 = null;
  @SuppressWarnings("unused")
  public PointF pathCp2 = null;

  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // The range is half-open, so a progress equal to the end belongs to the next keyframe: with
    // start 0.25 and end 0.5, 0.5 returns false.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    // Without a composition there are no frames to convert, so the segment spans the whole
    // timeline.
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // The end is the start progress plus the frame span scaled the same way: startFrame 10,
        // endFrame 30 and composition.c() of 100 with a start progress of 0.1 give 0.1 + 20/100 =
        // 0.3.
        float startProgress = getStartProgress();
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.c();
        endProgress = startProgress + durationProgress;
      }
    }

    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Uses the same offset and divisor as getEndProgress, so the two ends stay consistent.
      startProgress = (startFrame - composition.j)
          / composition.c();
    }

    return startProgress;
  }

  public boolean isHold() {
    // A null interpolator means the value does not blend toward endValue.
    return interpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }

  /**
   * Start and end are the same value and composition is null, so the progress getters return 0 and
   * 1 without reading these frame bounds.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }
}
