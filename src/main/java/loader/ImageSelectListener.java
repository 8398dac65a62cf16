package loader;

/**
 * Row-click callback of the editor's image lists (effects, text backgrounds).
 */
public interface ImageSelectListener {
    void onItemSelected(int position);
}
