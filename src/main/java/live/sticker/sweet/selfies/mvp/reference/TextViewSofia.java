/*
 * A TextView that always draws its text with a bold font loaded from the app's assets.
 */
package live.sticker.sweet.selfies.mvp.reference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSofia extends TextView {
    public static Typeface sofiaTypeface;

    public TextViewSofia(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The typeface is static, so the asset is read only once and then reused by every later
        // instance.
        if (sofiaTypeface == null) {
            sofiaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SofiaProBold.ttf");
        }

        setTypeface(sofiaTypeface);
    }
}
