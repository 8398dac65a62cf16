package app.ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/** Utility class for creating new color state lists for stateful widgets. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StateColorLists {

  public static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  public static final int[] PRESSED_STATE = new int[] {android.R.attr.state_pressed};

  public static final int[] HOVERED_FOCUSED_STATE =
      new int[] {android.R.attr.state_hovered, android.R.attr.state_focused};

  public static final int[] FOCUSED_STATE = new int[] {android.R.attr.state_focused};

  public static final int[] HOVERED_STATE = new int[] {android.R.attr.state_hovered};

  public static final int[] SELECTED_PRESSED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};

  public static final int[] SELECTED_HOVERED_FOCUSED_STATE =
      new int[] {
        android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
      };

  public static final int[] SELECTED_FOCUSED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_focused};

  public static final int[] SELECTED_HOVERED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_hovered};

  public static final int[] SELECTED_STATE = new int[] {android.R.attr.state_selected};

  /**
   * Returns an array of color states derived from a base color, {@code primaryColor}.
   *
   * <p>The state of the stateful widget is indicated by using a different alpha level for the
   * {@code primaryColor}.
   *
   * @param primaryColor The base color to be used as the primary color (which also means that other
   *     colors (hovered, pressed, etc.) will be derived from it).
   * @return A ColorStateList.
   */
  public static @NonNull ColorStateList createColorStateList(@Nullable ColorStateList primaryColor) {
    // From Lollipop on, only two states are listed. Selected uses the selected-pressed color, and
    // every other state uses the pressed color.
    if (LOLLIPOP_OR_LATER) {
      return new ColorStateList(
          new int[][] {SELECTED_STATE, StateSet.NOTHING},
          new int[] {
            getStateColor(primaryColor, SELECTED_PRESSED_STATE),
            getStateColor(primaryColor, PRESSED_STATE)
          });
    } else {
      // ColorStateList takes the first state set that matches. The combined selected sets must
      // come before SELECTED_STATE, and StateSet.NOTHING matches any state, so it must stay last.
      return new ColorStateList(
          new int[][] {
            SELECTED_PRESSED_STATE,
            SELECTED_HOVERED_FOCUSED_STATE,
            SELECTED_FOCUSED_STATE,
            SELECTED_HOVERED_STATE,
            SELECTED_STATE,
            PRESSED_STATE,
            HOVERED_FOCUSED_STATE,
            FOCUSED_STATE,
            HOVERED_STATE,
            StateSet.NOTHING
          },
          new int[] {
            getStateColor(primaryColor, SELECTED_PRESSED_STATE),
            getStateColor(primaryColor, SELECTED_HOVERED_FOCUSED_STATE),
            getStateColor(primaryColor, SELECTED_FOCUSED_STATE),
            getStateColor(primaryColor, SELECTED_HOVERED_STATE),
            Color.TRANSPARENT,
            getStateColor(primaryColor, PRESSED_STATE),
            getStateColor(primaryColor, HOVERED_FOCUSED_STATE),
            getStateColor(primaryColor, FOCUSED_STATE),
            getStateColor(primaryColor, HOVERED_STATE),
            Color.TRANSPARENT
          });
    }
  }

  /**
   * Returns a color from a ColorStateList at a given state.
   *
   * @param baseColor The ColorStateList we're retrieving a color from.
   * @param state The state we want to retrieve the color from.
   * @return A color.
   */
  public static @ColorInt int getStateColor(@Nullable ColorStateList baseColor, int[] state) {
    int defaultColor = Color.TRANSPARENT;
    // A state with no match in the list falls back to the list's default color, not to
    // transparent. A null list leaves it transparent.
    if (baseColor != null) {
      defaultColor = baseColor.getColorForState(state, baseColor.getDefaultColor());
    }

    // Example: alpha 80 becomes 160, while alpha 200 would be 400 and is capped at 255. A null
    // list gives alpha 0, which stays 0 after doubling.
    if (LOLLIPOP_OR_LATER) {
      // Doubles the alpha, capped at 255.
      return ColorUtils.setAlphaComponent(
          defaultColor, Math.min(Color.alpha(defaultColor) * 2, 255));
    }

    return defaultColor;
  }
}
