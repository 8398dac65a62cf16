/*
 * Runnable that performs one of several UI refreshes, chosen by the kind passed to its
 * constructor, and casts the stored target to the type that kind expects. Kinds 15, 16 and 17 act
 * on a CalloutView, a View and an EditActivity.LoadingCallback. Every other kind treats the target
 * as a FontAdapter, so a target that does not match its kind throws ClassCastException in run.
 */
package com.applovin.exoplayer2.a;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import fonts.FontAdapter;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;

public final class UiRefreshRunnable implements Runnable
{
    /**
     * Kind selector that picks the branch in run; it decides what type b must be.
     */
    public final int a;

    public final Object b;

    public UiRefreshRunnable(final Object target, final int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 15: {
                CalloutView.refreshCopiedText((CalloutView)this.b);
                break;
            }
            case 16: {
                final View view = (View)this.b;
                view.invalidate();
                break;
            }
            case 17: {
                ((EditActivity.LoadingCallback)this.b).activity.dismissLoading();
                break;
            }
            default: {
                final FontAdapter fontAdapter = (FontAdapter)this.b;
                final LinearLayoutManager layoutManager = fontAdapter.layoutManager;
                // Scrolls only when the adapter has a layout manager, placing the selected row 10
                // dp from the start edge. The two notifies then rebind both the newly and the
                // previously selected rows.
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(fontAdapter.selectedPosition, (int)CommonUtils.dpToPx(fontAdapter.context, 10.0f));
                }
                fontAdapter.notifyItemChanged(fontAdapter.selectedPosition);
                fontAdapter.notifyItemChanged(fontAdapter.previousPosition);
                break;
            }
        }
    }
}
