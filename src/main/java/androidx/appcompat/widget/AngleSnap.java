package androidx.appcompat.widget;

/**
 * Angle helper of the callout view (the program's own expression, not part of appcompat): how far
 * the rotated angle is from a snap angle.
 */
public class AngleSnap {
    public static float distance(float matrixAngle, float startAngle, float pointAngle, float snap) {
        return Math.abs(matrixAngle - startAngle + pointAngle - snap);
    }
}
