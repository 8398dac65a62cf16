package com.applovin.exoplayer2.a;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.exoplayer2.ui.d;
import com.applovin.exoplayer2.ui.f_2;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.photo.editor.features.covermaker.CalloutView;

import font.FontAdapter;

import kotlin.reflect.p_2;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

/**
 * Runnable whose kind a fixes both the action and the type b must have. A mismatched b throws
 * ClassCastException only when run() executes.
 */
public final class d0_2 implements Runnable
{
    public final int a;

    public final Object b;

    public d0_2(final Object target, final int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                a_2.o((a_2)this.b);
                break;
            }
            case 1: {
                d.a((d)this.b);
                break;
            }
            case 2: {
                ((f_2)this.b).nt();
                break;
            }
            case 3: {
                ((com.applovin.impl.a.a.b.a.b_2)this.b).notifyDataSetChanged();
                break;
            }
            case 4: {
                MessagingServiceImpl.b((AppLovinCommunicatorMessage)this.b);
                break;
            }
            case 5: {
                MaxFullscreenAdImpl.j((MaxFullscreenAdImpl)this.b);
                break;
            }
            case 6: {
                ((com.applovin.impl.mediation.debugger.ui.b.b_2)this.b).notifyDataSetChanged();
                break;
            }
            case 7: {
                com.applovin.impl.sdk.a.b_2.d((com.applovin.impl.sdk.a.b_2)this.b);
                break;
            }
            case 8: {
                com.applovin.impl.sdk.a.f_2.a((com.applovin.impl.sdk.a.f_2)this.b);
                break;
            }
            case 9: {
                ((SharedPreferences.Editor)this.b).commit();
                break;
            }
            case 10: {
                com.applovin.impl.sdk.e.f_2.a((com.applovin.impl.sdk.e.f_2)this.b);
                break;
            }
            case 11: {
                ((com.applovin.impl.adview.d)this.b).stopLoading();
                break;
            }
            case 12: {
                com.applovin.impl.sdk.network.f_2.e((com.applovin.impl.sdk.network.f_2)this.b);
                break;
            }
            case 13: {
                TestSuiteActivity.d((TestSuiteActivity)this.b);
                break;
            }
            case 14: {
                com.ironsource.mediationsdk.testSuite.e.b_2.c((com.ironsource.mediationsdk.testSuite.c.a_2)this.b);
                break;
            }
            case 15: {
                CalloutView.update((CalloutView)this.b);
                break;
            }
            case 16: {
                final View view = (View)this.b;
                int defaultMode = EditActivity.defaultMode;
                view.invalidate();
                break;
            }
            case 17: {
                ((EditActivity.LoadingCallback)this.b).activity.dismissLoading();
                break;
            }
            // Any kind not listed, including negative values, treats b as a FontAdapter.
            default: {
                final FontAdapter fontAdapter = (FontAdapter)this.b;
                final LinearLayoutManager layoutManager = fontAdapter.layoutManager;
                // With no layout manager, positioning is skipped, but both rows are still
                // refreshed.
                if (layoutManager != null) {
                    layoutManager.o1(fontAdapter.selectedPosition, (int)p_2.m(fontAdapter.context, 10.0f));
                }
                fontAdapter.notifyItemChanged(fontAdapter.selectedPosition);
                // Refreshing previousPosition redraws the old selection. When it equals
                // selectedPosition, the same row is refreshed twice.
                fontAdapter.notifyItemChanged(fontAdapter.previousPosition);
                break;
            }
        }
    }
}
