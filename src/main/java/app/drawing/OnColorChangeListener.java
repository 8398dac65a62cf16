package app.drawing;

/**
 * An interface to get informed about the chosen color.
 */
public interface OnColorChangeListener {

    void onColorChanged(int color);
}
