/*
 * Turns a sticker view into a positioned text template entry. It reads the view's size and removes
 * the view from containerTextImageLayout. It then builds a matrix that fits a bitmap of that size
 * into the editing area and shrinks it to 60% around the mapped centre. The matrix is stored as a
 * string in the template, and the last entry of activity.textTemplates is added with it before the
 * layer list is refreshed.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;
import app.styledtext.StickerItemView;

public class StickerTemplateApplier implements Runnable {
    public final EditActivity activity;
    public final StickerItemView view;
    public final TextTemplate template;

    public StickerTemplateApplier( EditActivity activity,StickerItemView view, TextTemplate template) {
        this.activity = activity;

        this.view = view;
        this.template = template;

    }
    @Override
    public void run() {
        // Width and height are read before the view is removed; they are 0 if the view has not
        // been laid out yet.
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        this.activity.containerTextImageLayout.removeView(this.view);
        this.activity.baseBitmap.getWidth();
        Matrix matrix = new Matrix();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Screen area minus the 112dp toolbars and the ad banner
        matrix.postConcat(kotlin.reflect.CommonUtils.fitMatrix(bitmap, this.activity.screenWidth, (int) (this.activity.screenHeight - TypedValue.applyDimension(1, 112.0f, this.activity.getResources().getDisplayMetrics())) - this.activity.adHeight));
        // The view's centre is mapped through the fit matrix so that the 0.6 scale pivots where
        // that centre lands. Integer division applies: a 201x100 view starts from the point
        // (100,50).
        float[] pointBox = {width / 2, height / 2};
        matrix.mapPoints(pointBox);
        matrix.postScale(0.6f, 0.6f, pointBox[0], pointBox[1]);
        this.template.matrixRoot = kotlin.reflect.CommonUtils.matrixToString(matrix);
        EditActivity editActivity = this.activity;
        // The entry added is the last one in textTemplates (index size()-1), not this.template
        // directly, so the matching template must already be appended.
        editActivity.addTextTemplate(editActivity.textTemplates.get(editActivity.textTemplates.size() - 1), matrix, this.activity.textTemplates.size() - 1, false);
        this.activity.refreshLayerList(true);
    }
}
