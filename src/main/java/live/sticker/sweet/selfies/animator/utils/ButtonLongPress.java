package live.sticker.sweet.selfies.animator.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Image button that keeps calling a listener while held, faster after half a second.
 */
public class ButtonLongPress extends ImageButton {

    // Constructor
    public ButtonLongPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Listener wants updates on the tick things
    public interface LongPressListener {
        public void onLongPressTick();
        public void onLongPressRelease();
    }

    // Variables
    public LongPressListener listener;
    public boolean pressed = false;
    public long pressStartTime = 0;
    /**
     * True means the next tick is the first of a press, which fires at once; ACTION_UP or
     * ACTION_CANCEL resets it.
     */
    public boolean startNotified = true;

    // Handles the touch and performs click
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                pressStartTime = System.currentTimeMillis();
                // Starts the polling loop, which reposts itself every 10 ms while pressed.
                postDelayed(repeatRunnable, 10);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                pressed = false;
                // listener must be set before any touch; a null listener throws here and in the
                // runnable.
                listener.onLongPressRelease();
                pressStartTime = 0;
                startNotified = true;
                break;
            }
        }
        // Always returns the superclass result, so normal click handling still runs.
        return super.onTouchEvent(me);
    }

    // Runnable which calls back if the button is pressed
    // Finds elapsed time from start to determine ramp-up
    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if(pressed) {
                if(startNotified) {
                    startNotified = false;
                    listener.onLongPressTick();
                }
                // After 500 ms held, every 10 ms poll fires a tick; before that only the first
                // tick fires.
                long elapsed = System.currentTimeMillis() - pressStartTime;
                if(elapsed > 500)
                    listener.onLongPressTick();
                // Stops itself on the first run after pressed turns false.
                ButtonLongPress.this.postDelayed(this, 10);
            }
        }
    };

    // Assign the listener to call back
    public void setClickListener(LongPressListener listener) {
        this.listener = listener;
    }

}
