package androidx.appcompat.widget;

/**
 * Angle helper of the callout view (an R8-outlined expression of the program, not part of
 * appcompat): how far the rotated angle is from a snap angle.
 */
public class a_2 {
    public static float a(float matrixAngle, float startAngle, float pointAngle, float snap) {
        return Math.abs(matrixAngle - startAngle + pointAngle - snap);
    }
}
