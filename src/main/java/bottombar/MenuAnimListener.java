/*
 * Calls BottomAppBar.A with the menu view, offset and hide flag once an animation finishes
 * normally, and skips it when the animation was cancelled.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuAnimListener extends AnimatorListenerAdapter {
	public final int offset;
	public final ActionMenuView menuView;
	public final boolean hideMenu;
	public final BottomAppBar bottomAppBar;
	/**
	 * Needed because Animator calls onAnimationEnd after onAnimationCancel as well; the flag stops
	 * A from running for a cancelled animation.
	 */
	public boolean cancelled;

	public MenuAnimListener(
			BottomAppBar bottomAppBar, ActionMenuView menuView, int offset, boolean hideMenu) {
		this.bottomAppBar = bottomAppBar;
		this.menuView = menuView;
		this.offset = offset;
		this.hideMenu = hideMenu;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			bottomAppBar.A(menuView, offset, hideMenu);
		}
	}
}
