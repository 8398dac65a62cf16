package app.layout;

/**
 * Holds offset, scale, size and an index range; both indices start at -1 before any assignment.
 */
public class Selection {

    public float offsetX;
    public float offsetY;
    public float scale;
    public float width;
    public float height;
    public int startIndex = -1;
    public int endIndex = -1;
    public SelectionListener listener;

    public Selection(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A listener to get informed in case of selection specific stuff.
     */
    public interface SelectionListener {
    }
}
