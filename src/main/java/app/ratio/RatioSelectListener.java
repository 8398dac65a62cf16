package app.ratio;

import app.ratio.adapter.RatioAdapter;

/**
 * Links the ratio list adapter to this fragment.
 */
public class RatioSelectListener implements RatioAdapter.Listener {
    public final RatioFragment fragment;

    public RatioSelectListener(RatioFragment b) {
        this.fragment = b;
    }
}
