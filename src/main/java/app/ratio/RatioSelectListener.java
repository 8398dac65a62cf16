/*
 * Group-click listener for the ratio adapter that only holds a reference to the ratio fragment.
 */
package app.ratio;

import app.ratio2.RatioGroupAdapter;

public class RatioSelectListener implements RatioGroupAdapter.OnGroupClickListener {
    public final RatioFragment fragment;

    public RatioSelectListener(RatioFragment fragment) {
        this.fragment = fragment;
    }
}
