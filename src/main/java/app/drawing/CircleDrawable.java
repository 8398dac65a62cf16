/*
 * Draws a swatch of the drawable's current color as a circle: a shader layer, the color fill on
 * top of it and a white ring around them, all sized from the canvas width. setColor triggers a
 * redraw, and draw reads the color again each time.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import paint.PaintFactory;

/**
 * Drawable that looks like a colored circle.
 */
public class CircleDrawable extends ColorDrawable {

    public Paint strokePaint;
    public Paint fillPaint;
    public Paint shaderPaint;

    public float strokeWidth;

    public CircleDrawable(int color) {
        super(color);

        PaintFactory.Builder strokeBuilder = PaintFactory.builder();
        strokeBuilder.paint.setStyle(Paint.Style.STROKE);
        strokeBuilder.paint.setStrokeWidth(strokeWidth);
        strokeBuilder.paint.setColor(Color.WHITE);
        strokePaint = strokeBuilder.paint;
        PaintFactory.Builder fillBuilder = PaintFactory.builder();
        fillBuilder.paint.setStyle(Paint.Style.FILL);
        fillBuilder.paint.setColor(Color.TRANSPARENT);
        fillPaint = fillBuilder.paint;
        PaintFactory.Builder shaderBuilder = PaintFactory.builder();
        shaderBuilder.paint.setShader(PaintFactory.createShader(16));
        shaderPaint = shaderBuilder.paint;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // The center is (w/2, w/2), so the canvas is expected to be square. Example for width 120:
        // cx is 60 and strokeWidth is 5, giving a fill radius of 52.5 and a ring radius of 55, so
        // the ring's outer edge reaches 57.5 and stays inside the bounds.
        float cx = canvas.getWidth() / 2f;
        final float cy = cx;
        strokeWidth = cx / 12f;
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(getColor());
        float radius = cx - strokeWidth * 1.5f;

        canvas.drawCircle(cx, cy, radius, shaderPaint);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        radius = cx - strokeWidth;
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }
}
