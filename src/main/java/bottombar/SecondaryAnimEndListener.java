/*
 * Clears the bar's Q field when the animator ends, including after a cancel, since onAnimationEnd
 * follows onAnimationCancel.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class SecondaryAnimEndListener extends AnimatorListenerAdapter {
	public final BottomAppBar bar;

	public SecondaryAnimEndListener(BottomAppBar bar) { this.bar = bar; }

	@Override
	public void onAnimationEnd(Animator animation) {
		bar.Q = null;
	}
}
