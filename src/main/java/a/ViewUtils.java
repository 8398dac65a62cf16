/*
 * Sets a TextView's text color from a color resource id, resolved through the Context's resources.
 */
package a;

import android.content.Context;
import android.widget.TextView;

/**
 * View helpers of the editor.
 */
public class ViewUtils {
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }
}
