/*
 * An ImageView that always comes out square. After the normal measure pass it reuses the measured
 * width as the height, so a view measured 300 pixels wide ends up 300 by 300.
 */
package live.sticker.sweet.selfies.presenter.coroutines.fullspan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomGalleryImageView extends ImageView {
    public CustomGalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
