/*
 * Turns touches on a TouchImageView into scaling, dragging and taps by writing into the view's
 * shared matrix, mode, last and start fields. Every event first goes to the view's scale detector.
 * A press starts a drag, each move translates the matrix by the distance since the previous event,
 * and lifting a finger ends the drag. After every event the matrix is applied and the view
 * redrawn, and the event is always reported as consumed.
 */
package app.ui.touch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import live.sticker.sweet.selfies.gallery.active.base.TouchImageView;

public class TouchImageListener implements View.OnTouchListener {
    public final TouchImageView touchImageView;

    public TouchImageListener(TouchImageView touchImageView){
        this.touchImageView = touchImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchImageView.scaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        // mode 1 is dragging, 0 is idle
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchImageView.last.set(curr);
                // start keeps the press point for the whole gesture so ACTION_UP can measure total
                // travel, while last moves with each event.
                touchImageView.start.set(touchImageView.last);
                touchImageView.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchImageView.mode == 1) {
                    float deltaX = curr.x - touchImageView.last.x;
                    float deltaY = curr.y - touchImageView.last.y;
                    // no drag along an axis where the scaled content fits into the view
                    float fixTransX = touchImageView.origWidth * touchImageView.saveScale <= touchImageView.viewWidth ? 0.0F : deltaX;
                    float fixTransY = touchImageView.origHeight * touchImageView.saveScale <= touchImageView.viewHeight ? 0.0F : deltaY;
                    touchImageView.matrix.postTranslate(fixTransX, fixTransY);
                    // fixTranslation runs after the raw translate, so it sees the moved matrix
                    // before it is applied to the view.
                    touchImageView.fixTranslation();
                    // Deltas are per event, not from the press: moves at x = 100, 105 and 112
                    // translate by 5 and then by 7.
                    touchImageView.last.set(curr.x, curr.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchImageView.mode = 0;
                int xDiff = (int) Math.abs(curr.x - touchImageView.start.x);
                int yDiff = (int) Math.abs(curr.y - touchImageView.start.y);
                // A tap needs under 3 pixels of travel on both axes after truncation. For a press
                // at (50,50), a release at (52,51) gives diffs of 2 and 1 and clicks, while a
                // release at (50,54) gives a diff of 4 and does not.
                if (xDiff < 3 && yDiff < 3) {
                    touchImageView.performClick();
                }
                break;

            // getAction() keeps the pointer-index bits, so this case matches only when the pointer
            // with index 0 lifts. Moves then stop dragging until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchImageView.mode = 0;
                break;
        }

        touchImageView.setImageMatrix(touchImageView.matrix);
        touchImageView.invalidate();
        return true; // indicate event was handled
    }
}
