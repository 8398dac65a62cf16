package gesture;

/**
 * Two-finger rotation state: the pointer ids (-1 when no finger is tracked), where each finger
 * went down and the last angle. The tracking itself is done by its owner's onTouchEvent.
 */
public class RotationGestureDetector {
    public int firstPointerId = -1;
    public int secondPointerId = -1;
    public float firstStartX, firstStartY, secondStartX, secondStartY;
    public float angle;
    public OnRotationListener listener;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
    }

    public interface OnRotationListener {
    }
}
