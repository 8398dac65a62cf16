/*
 * A TextView that measures and paints multi-line sticker text itself with its own Paint, rather
 * than through the TextView's layout. onMeasure splits the text on newlines and keeps the path
 * bounds of the widest line in bounds. onDraw then reuses those bounds to shift the canvas, align
 * each line and step between lines, so a measure has to run before a draw. Each line is painted in
 * up to three passes: an offset blurred shadow, an outline stroke, then the fill. Setters store
 * style values, and the ones that change size or look call requestLayout or invalidate.
 */
package app.styledtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

public class StickerItemView extends TextView implements Cloneable {
    public long idTextTemplate;
    public TextTemplate defaultTextTemplate;
    public boolean dirty;
    public Bitmap backgroundBitmap;
    public int textColor;
    public String colorString;
    /**
     * Every measure and draw goes through this paint; getTextBounds copies the view's text size
     * into it each time.
     */
    public final Paint paint;
    public float lineSpacing;
    public int lineCount;
    public int alphaBackground;
    /**
     * onDraw only checks whether this contains "c" (center) or "r" (right); any other value, such
     * as the default "l", draws left-aligned.
     */
    public String align;
    public float rotate;
    public float sizeStroke;//do dày viền dính vào text
    public int colorStroke;//màu viền
    public int opacityBorder;//độ mờ viền
    public float padding;
    public int opacityText;//độ mờ chữ


    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean lowercase;
    public boolean hide;
    public boolean stroked;
    public boolean enabled;

    //bong
    public float blurShadow;
    public float widthShadow;
    public int colorShadow;
    public int opacityShadow;
    /**
     * Raw 0..100 shadow level; zero skips the shadow pass entirely.
     */
    public int blurShadowLevel;

    public String styleString;
    /**
     * Path bounds of the widest line from the last onMeasure, relative to the baseline, so top is
     * usually negative.
     */
    public RectF bounds;

    public StickerItemView(@NonNull Context context, Typeface typeface) {
        super(context);
        dirty = false;
        bounds = new RectF();
        paint = new Paint();
        alphaBackground = 120;
        idTextTemplate = 0;
        defaultTextTemplate = null;
        backgroundBitmap = null;
        align = "l";
        lineSpacing = 0;
        rotate = 0;
        colorStroke = 0;
        sizeStroke = 0;
        opacityBorder = 255;//do mo border
        padding = 0;
        textColor = 0;
        opacityText = 255;

        bold = false;
        italic = false;
        stroked = false;
        enabled = true;

        //bóng
        blurShadow = 0;
        widthShadow = 0;
        colorShadow = Color.RED;
        opacityShadow = 0;
        blurShadowLevel = 0;
        styleString = "";

        setFont(typeface);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Maps a 0..100 percentage linearly onto [output_min, output_max]; values outside 0..100
     * extrapolate. Example: 50 onto 0..255 gives 127.5.
     */
    public float scaleRange(int value, float output_min, float output_max) {
        return (((((float) value) - 0.0f) * (output_max - output_min)) / 100f) + output_min;
    }

    /**
     * Sets the passed paint's text size to the view's, then measures the glyph outline with the
     * baseline at (0,0), so the bounds fit the ink tightly.
     */
    public final RectF getTextBounds(Paint paint, String text) {
        RectF bounds = new RectF();
        Path path = new Path();
        paint.setTextSize(getTextSize());
        paint.getTextPath(text, 0, text.length(), 0, 0, path);
        path.computeBounds(bounds, true);
        return bounds;
    }

    /**
     * The width and height specs are not consulted; the size comes only from the text, padding and
     * line spacing.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        String text = getText().toString();
        // Padding is recomputed on every measure as a fifth of the text size, e.g. size 50 gives
        // 10, half on each side.
        padding = getSize() / 5;
        this.lineCount = 0;
        bounds = new RectF();
        RectF lineBounds;
        // An empty text still yields one empty line, and trailing newlines are dropped by split,
        // so "a\n" counts as one line.
        String[] split = text.split("\n");
        for (String line : split) {
            this.lineCount++;
            lineBounds = getTextBounds(paint, line);
            if (lineBounds.width() > bounds.width()) {
                bounds = lineBounds;
            }
        }
        int width = (int) (bounds.width() + this.padding);
        float height = bounds.height();
        int lines = this.lineCount;
        // Every line is given the widest line's height. Example: 3 lines of height 40, spacing 5
        // and padding 10 give 5*2 + 40*3 + 10 = 140.
        setMeasuredDimension(width, (int) (this.lineSpacing * (lines - 1) + height * lines + this.padding));
    }

    /**
     * Removes the first occurrence of style from styleString; without one it stays as it is.
     */
    public final void removeStyleChar(char style) {
        int index = -1;
        for (int i = 0; i < styleString.length(); i++) {
            char charAt = styleString.charAt(i);
            if (style == charAt) {
                index = i;
                break;
            }
        }
        StringBuilder stringBuilder = new StringBuilder(styleString);
        if (index >= 0) stringBuilder.deleteCharAt(index);
        this.styleString = stringBuilder.toString();
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares this paint and bounds object with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAlignPain() {
        return this.align;
    }

    public int getAlphaBackground() {
        return this.alphaBackground;
    }

    public Bitmap getBackgroundBitmap() {
        return this.backgroundBitmap;
    }

    public float getBlurShadow() {
        return this.blurShadow;
    }

    public int getBlurShadowValues() {
        return this.blurShadowLevel;
    }

    public String getColorPaint() {
        return this.colorString;
    }

    public int getColorShadow() {
        return this.colorShadow;
    }

    public int getColorStroke() {
        return this.colorStroke;
    }

    public TextTemplate getDefaultTextTemplate() {
        return this.defaultTextTemplate;
    }

    public long getIdTextTempalte() {
        return this.idTextTemplate;
    }

    public float getLine() {
        return this.lineSpacing;
    }

    public float getOpacityBorder() {
        return this.opacityBorder;
    }

    public float getOpacityShadow() {
        return this.opacityShadow;
    }

    public int getOpacityStoke() {
        return this.opacityBorder;
    }

    public int getOpacityText() {
        return this.opacityText;
    }

    public float getRotate() {
        return this.rotate;
    }

    /**
     * This is the paint's size, which matches getTextSize only after getTextBounds has run.
     */
    public float getSize() {
        return paint.getTextSize();
    }

    public float getSizeStroke() {
        return this.sizeStroke;
    }

    public float getSpace() {
        return paint.getLetterSpacing();
    }

    public String getStyleString() {
        return this.styleString;
    }

    public float getWidthShadow() {
        return this.widthShadow;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        String text = getText().toString();
        Matrix matrix = new Matrix();
        // Moves the widest line's top-left ink corner to (padding/2, padding/2), so the first
        // baseline sits at y = 0 in canvas coordinates.
        matrix.postTranslate((-this.bounds.left) + (this.padding / 2.0f), (-this.bounds.top) + (this.padding / 2.0f));
        canvas.setMatrix(matrix);
        String[] split = text.split("\n");
        int top = 0;
        int t = 0;
        for (String str : split) {
            RectF bd = getTextBounds(paint, str);
            if (align.contains("c")) {
                // Offsets are measured against the widest line. Example: widths 200 and 120 give
                // 40 when centered and 80 when right-aligned.
                t = (int) ((bounds.width() - bd.width()) / 2.0f);
            } else if (align.contains("r")) {
                t = (int) (bounds.width() - bd.width());
            }

            // The shadow pass needs both a nonzero level and a nonzero color.
            if (this.blurShadowLevel != 0 && this.colorShadow != 0) {
                paint.setColor(this.colorShadow);
                paint.setAlpha(this.opacityShadow);
                paint.setStrokeWidth(this.widthShadow);
                // With blurShadow 0 the radius is width*0.9; otherwise it is
                // width*(100-blurShadow)*0.009. Example: width 10 and blurShadow 25 give 6.75. A
                // width of zero or blurShadow of 100 turns the blur off.
                if (!(this.blurShadow >= 100.0f) && !(this.widthShadow <= 0.0f)) {
                    if (this.blurShadow <= 0.0f) {
                        paint.setMaskFilter(new BlurMaskFilter((this.widthShadow * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
                    } else {
                        paint.setMaskFilter(new BlurMaskFilter(((this.widthShadow * (100.0f - this.blurShadow)) * 1.8f) / 200.0f, BlurMaskFilter.Blur.NORMAL));
                    }
                } else {
                    paint.setMaskFilter(null);
                }
                // The shadow is drawn 1 px right and 2 px down of the text.
                canvas.drawText(str, t + 1, top + 2, paint);
            }
            if (this.sizeStroke != 0.0f && this.colorStroke != 0) {
                paint.setMaskFilter(null);
                paint.setColor(this.colorStroke);
                paint.setAlpha(this.opacityBorder);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.sizeStroke);
                canvas.drawText(str, t, top, paint);
            }
            // The fill pass clears the blur and stroke style, and is always drawn fully opaque.
            paint.setMaskFilter(null);
            paint.setColor(this.textColor);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(str, t, top, paint);
            // Steps by the widest line's height plus spacing, the same step onMeasure used; the
            // int cast drops fractions.
            top = (int) (bounds.height() + lineSpacing + top);
        }
    }

    public void setAlign(String align) {
        this.align = align;
        invalidate();
    }

    public void setAlphaBackground(int i) {
        this.alphaBackground = i;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    /**
     * Both values scale with the level. Example: level 50 at text size 40 gives widthShadow 10 and
     * blurShadow 25.
     */
    public void setBlurShadow(int i) {
        this.blurShadowLevel = i;
        this.widthShadow = scaleRange(i, 0.0f, getSize() / 2.0f);
        this.blurShadow = scaleRange(i, 0.0f, 50.0f);
    }

    /**
     * Each true call appends another "b"; false leaves styleString as it is, and removeStyleChar
     * is what drops a letter. requestLayout follows because fake bold changes the measured width.
     */
    public void setBold(boolean z) {
        if (z) {
            this.styleString += "b";
            paint.setFakeBoldText(true);
            this.bold = true;
        } else {
            paint.setFakeBoldText(false);
            this.bold = false;
        }
        requestLayout();
    }

    public void setBordorColor(int i) {
        setColorStroke(i);
    }

    public void setColor(int color) {
        // 0 (transparent) becomes opaque white.
        this.textColor = color == 0 ? Color.WHITE : color;
        requestLayout();
        invalidate();
    }

    public void setColorShadow(int i) {
        this.colorShadow = i;
        invalidate();
    }

    public void setColorString(String str) {
        this.colorString = str;
    }

    public void setColorStroke(int i) {
        this.colorStroke = i;
    }

    public void setDefaultTextTemplate(TextTemplate textTemplate) {
        this.defaultTextTemplate = textTemplate;
    }

    public void setFont(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setIdDefault(long j) {
        this.idTextTemplate = j;
    }

    /**
     * A skew of -0.25 slants glyphs to the right as a fake italic, and like bold it appends to
     * styleString on each true call.
     */
    public void setItatic(boolean z) {
        if (z) {
            styleString = styleString + "i";
            paint.setTextSkewX(-0.25f);
            this.italic = true;
        } else {
            paint.setTextSkewX(0.0f);
            this.italic = false;
        }
        requestLayout();
    }

    public void setLine(float f) {
        this.lineSpacing = f;
        requestLayout();
        invalidate();
    }

    public void setOpacityBorder(float f) {
        this.opacityBorder = (int) f;
    }

    /**
     * Converts a 0..100 level to paint alpha. Example: 50 becomes 127.
     */
    public void setOpacityShaDow(int i) {
        this.opacityShadow = (int) scaleRange(i, 0.0f, 255.0f);
        invalidate();
    }

    public void setOpacityText(int i) {
        this.opacityText = i;
        invalidate();
    }

    public void setRotate(float f) {
        this.rotate = f;
    }

    public void setSizeStroke(float f) {
        this.sizeStroke = f;
    }

    /**
     * Paint letter spacing is in ems, so it scales with the text size; a relayout follows because
     * the line widths change.
     */
    public void setSpacing(float letterSpacing) {
        paint.setLetterSpacing(letterSpacing);
        requestLayout();
        invalidate();
    }

    public void setWidthShadow(float f) {
        this.widthShadow = f;
    }

    public void setSizeStrokeNoRange(int sizeStrokeNoRange) {
        this.sizeStroke = sizeStrokeNoRange;
    }
}
