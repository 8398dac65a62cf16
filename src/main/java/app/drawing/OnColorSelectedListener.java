package app.drawing;

/**
 * Interface to receive notifications about a color selection.
 *
 */
public interface OnColorSelectedListener {

    /**
     * Called when a color selection has been done.
     *
     * @param color the currently selected color
     */
    void onColorSelected(int color);
}
