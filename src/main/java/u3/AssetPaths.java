package u3;

/**
 * Asset folders and layout-JSON keys the editor shares with the layout parser (kotlin.reflect.CommonUtils).
 */
public class AssetPaths {
    /** Assets folder of the text-background images. */
    public static final String BACKGROUND_DIR = "background";
    /** Key of a text layer's shadow opacity in a saved layout. */
    public static final String OPACITY_SHADOW_KEY = "opacityShadow";
}
