/*
 * Animator listener for a BaseTransientBottomBar: at the start it fades the objects in the content
 * layout's a field, and its b field when visible, from alpha 1 to 0 over 180 ms, and at the end it
 * passes the stored reason to the bar's e.
 */
package ui.snackbar.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarAnimListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int dismissReason;

    public SnackbarAnimListener(BaseTransientBottomBar host, int reason) {
        super();
        bar = host;
        this.dismissReason = reason;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.e(dismissReason);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        final SnackbarContentLayout contentView =
                (SnackbarContentLayout) bar.d;
        contentView.a.setAlpha(1f);
        contentView.a
                .animate()
                .alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();
        // b is only faded when visible, so a hidden one keeps its alpha.
        if (contentView.b.getVisibility() == View.VISIBLE) {
            contentView.b.setAlpha(1f);
            contentView.b
                    .animate()
                    .alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }
}
