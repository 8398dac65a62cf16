/*
 * Serializable description of one text layer. The constructor sets content, size, colour, font,
 * Position, style, spacing, line height and alignment. Stroke, shadow, opacity, rotation, lock,
 * hide, matrix and background settings are set afterwards through setters or fields. Values are
 * stored as given, and only getHide and getOpacityText convert text into another type.
 */
package live.sticker.sweet.selfies.transport.popup.program;

import android.graphics.Bitmap;

import java.io.Serializable;
import live.sticker.sweet.selfies.render.motion.adapter.Position;


public class TextTemplate implements Serializable {
    public String getContent() {
        return content;
    }
    public float getSizeText() {
        return sizeText;
    }
    public String getColor() {
        return color;
    }
    public String getFonts() {
        return fonts;
    }
    public Position getPosition() {
        return position;
    }
    /**
     * style, spacing, lineHeight and align are returned as raw strings, and nothing here parses
     * them.
     */
    public String  getStyle() {
        return style;
    }
    public String  getSpacing() {
        return spacing;
    }
    public String  getLineHeight() {
        return lineHeight;
    }
    public String getAlign() {
        return align;
    }

    public float getWidthShadow() {
        return widthShadow;
    }

    public int getColorShadow() {
        return colorShadow;
    }

    public int getBlurShadowBlur() {
        return blurShadowBlur;
    }

    public int getSizeStroker() {
        return sizeStroker;
    }

    public int getColorStroker() {
        return colorStroker;
    }

    public int getOpacityShadow() {
        return opacityShadow;
    }

    public int getOpacityStroke() {
        return opacityStroke;
    }

    /**
     * Parses opacityText with Integer.parseInt on every call, so "128" gives 128. A null or
     * non-integer string such as "0.5" throws NumberFormatException, and since no constructor sets
     * opacityText, setOpacityText must run before this is read.
     */
    public int getOpacityText() {
        return Integer.parseInt(opacityText);
    }

    public String getId() {
        return id;
    }

    public String getRotate() {
        return rotate;
    }

    /**
     * Returns lock as text, unlike getHide, which parses hide into a boolean.
     */
    public String getLock() {
        return lock;
    }

    public int getOpacityBackground() {
        return opacityBackground;
    }

    public Bitmap getBackgourndBitmap() {
        return backgourndBitmap;
    }

    /**
     * id comes from the constructor or from setIdDefault; there is no plain setId.
     */
    public String id;
    /**
     * Defaults that apply when only the constructor runs: rotation is the text "0", stroke opacity
     * is 255, and stroke colour and size are 0. Shadow width is 0.0, and shadow opacity, colour
     * and blur start at 0.
     */
    public String rotate = "0";
    public int opacityStroke = 255;
    public int colorStroker = 0;
    public int sizeStroker = 0;
    public int opacityShadow;
    public  int colorShadow;
    public int blurShadowBlur;
    public float widthShadow = 0.0f;
    /**
     * Both flags start as the text false, and only hide is turned into a boolean, by getHide.
     */
    public String lock = "false";
    public String hide = "false";
    public String content;
    public float sizeText;
    public String color;
    public String fonts;
    public Position position;
    public String style;
    public String spacing;
    public String lineHeight;
    public String align;
    public String opacityText;
    /**
     * matrix and matrixRoot have no accessors or defaults, so they stay null until they are
     * written directly.
     */
    public String matrix;
    public String matrixRoot;
    /**
     * Not Serializable, so it is left out when the template is serialized.
     */
    public transient Bitmap backgourndBitmap;
    /**
     * Starts at 0 until setOpacityBackground is called.
     */
    public int opacityBackground;

    /**
     * Fills only the ten basic text properties. Stroke, shadow, rotation and the flags keep their
     * field defaults, and opacityText stays null.
     */
    public TextTemplate(String id,String content, float sizeText, String color, String fonts, Position position, String style, String spacing, String lineHeight, String align) {
        this.id = id;
        this.content = content;
        this.sizeText = sizeText;
        this.color = color;
        this.fonts = fonts;
        this.position = position;
        this.style = style;
        this.spacing = spacing;
        this.lineHeight = lineHeight;
        this.align = align;
    }

    /**
     * Boolean.parseBoolean gives true only for a case-insensitive "true", so "TRUE" gives true,
     * while "yes" or null give false.
     */
    public boolean getHide() {
        return Boolean.parseBoolean(hide);
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public void setWidthShadow(float widthShadow) {
        this.widthShadow = widthShadow;
    }

    public void setOpacityShadow(int opacityShadow) {
        this.opacityShadow = opacityShadow;
    }

    public void setOpacityStroke(int opacityStroke) {
        this.opacityStroke = opacityStroke;
    }

    public void setSizeText(float sizeText) {
        this.sizeText = sizeText;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setOpacityText(String opacityText) {
        this.opacityText = opacityText;
    }

    public void setLineHeight(String lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setOpacityBackground(int opacityBackground) {
        this.opacityBackground = opacityBackground;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public void setFonts(String fonts) {
        this.fonts = fonts;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBlurShadowBlur(int blurShadowBlur) {
        this.blurShadowBlur = blurShadowBlur;
    }

    public void setColorShadow(int colorShadow) {
        this.colorShadow = colorShadow;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setBackgourndBitmap(Bitmap backgourndBitmap) {
        this.backgourndBitmap = backgourndBitmap;
    }

    public void setColorStroker(int colorStroker) {
        this.colorStroker = colorStroker;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSizeStroker(int sizeStroker) {
        this.sizeStroker = sizeStroker;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Besides the constructor, this is the only method that changes id.
     */
    public void setIdDefault(String id) {
        this.id = id;
    }
}
