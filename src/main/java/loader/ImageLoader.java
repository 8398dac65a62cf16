package loader;

/**
 * Row-click callback of the editor's image lists (effects, text backgrounds).
 */
public interface ImageLoader {
    void onItemSelected(int position);
}
