package helper;

/**
 * Geometry helper of the callout view.
 */
public class GeometryUtil {
    /** (y - edge) * dy + dxSquared: with dy = y - edge, the squared distance of two points. */
    public static float distanceSquared(float y, float edge, float dy, float dxSquared) {
        return (y - edge) * dy + dxSquared;
    }
}
