/*
 * A TextView that draws its text in a script font loaded from the app's assets.
 */
package live.sticker.sweet.selfies.emptyview.clock;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewScriptMT extends TextView {

    public static Typeface scriptTypeface;

    public TextViewScriptMT(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The Typeface is kept in a static field, so the asset is read only while that field is
        // null and then shared by later instances.
        if (scriptTypeface == null) {
            scriptTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/script-mt.ttf");
        }
        setTypeface(scriptTypeface);
    }
}
