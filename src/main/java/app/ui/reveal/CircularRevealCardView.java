/*
 * A CardView declared as a CircularRevealWidget. Each of its reveal methods throws a
 * NullPointerException through "throw null", and its isOpaque and draw simply defer to CardView.
 * The only constructor is protected and passes a null context and null attributes to CardView.
 */
package app.ui.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import reveal.CircularRevealWidget;

public class CircularRevealCardView extends CardView implements CircularRevealWidget {
	protected CircularRevealCardView() {
		super(null, null);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// CircularRevealWidget Implementations
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
		// "throw null" raises a NullPointerException, as do the other reveal getters and setters
		// here, so no reveal state or scrim colour can be read back from this view.
		throw null;
	}

	@Override
	@Nullable
	public CircularRevealWidget.RevealInfo getRevealInfo() {
		throw null;
	}

	@Override
	public void setCircularRevealScrimColor(@ColorInt int color) {
		throw null;
	}

	@Override
	public int getCircularRevealScrimColor() {
		throw null;
	}

	@Override
	public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
		throw null;
	}

	@Nullable
	public Drawable getCircularRevealOverlayDrawable() {
		throw null;
	}

	@Override
	public void buildCircularRevealCache() {
		throw null;
	}

	@Override
	public void destroyCircularRevealCache() {
		throw null;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Overrides
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean isOpaque() {
		return super.isOpaque();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
