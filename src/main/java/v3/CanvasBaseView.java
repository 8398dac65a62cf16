package v3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/**
 * Base of the editor's canvas: a view over a bitmap whose matrix the subclass creates.
 */
public abstract class CanvasBaseView extends View {
    public Matrix matrix;

    public CanvasBaseView(Context context, Bitmap bitmap) {
        super(context);
        this.matrix = createCanvasMatrix();
    }

    public abstract Matrix createCanvasMatrix();
}
