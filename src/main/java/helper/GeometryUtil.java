package helper;

/**
 * Geometry helper of the callout view.
 */
public class GeometryUtil {
    /** (a - b) * c + d: with c = a - b and d a squared distance, the squared distance of two points. */
    public static float distanceSquared(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
