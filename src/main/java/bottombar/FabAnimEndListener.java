/*
 * Clears the bar's P field when the animator ends; onAnimationEnd also runs after a cancel, so
 * cancelled animations clear it too.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class FabAnimEndListener extends AnimatorListenerAdapter {
	public final BottomAppBar bar;

	public FabAnimEndListener(BottomAppBar bar) { this.bar = bar; }

	@Override
	public void onAnimationEnd(Animator animation) {
		bar.P = null;
	}
}
