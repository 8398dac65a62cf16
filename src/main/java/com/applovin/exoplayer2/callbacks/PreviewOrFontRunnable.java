package com.applovin.exoplayer2.callbacks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.applovin.exoplayer2.a.UiRefreshRunnable;
import com.makeramen.roundedimageview.RoundedImageView;

import fonts.FontAdapter;

/**
 * Runs one of several two-argument callbacks, selected by {@code type}.
 */
public final class PreviewOrFontRunnable implements Runnable {
    /**
     * Selects the case in run(); 17 has its own call (the SDK's cases 0 to 16 are not the
     * program's), and any other value reaches the font-selection default.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public PreviewOrFontRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 17:
                // Case 17 needs a RoundedImageView first and a Bitmap second.
                RoundedImageView imageView = (RoundedImageView) this.first;
                imageView.setImageBitmap((Bitmap) this.second);
                return;
            default:
                // Default: select the first adapter item equal to the given string.
                FontAdapter adapter = (FontAdapter) this.first;
                String element = (String) this.second;
                for (int i = 0; i < adapter.fonts.size(); i++) {
                    // equals is called on each item, so the list must hold no null entries. A null
                    // element simply never matches.
                    if (adapter.fonts.get(i).equals(element)) {
                        // The old index is saved before it is overwritten, so the follow-up work
                        // can see both the previous and the new selection.
                        adapter.previousPosition = adapter.selectedPosition;
                        adapter.selectedPosition = i;
                        // The follow-up is posted to the main looper, so it runs on the UI thread
                        // even when this runnable does not. If nothing matches, no fields change
                        // and nothing is posted.
                        new Handler(Looper.getMainLooper()).post(new UiRefreshRunnable(adapter, 18));
                        return;
                    }
                }
        }
    }
}
