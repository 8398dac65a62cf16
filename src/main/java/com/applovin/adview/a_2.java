package com.applovin.adview;

import android.view.View;

import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;

/**
 * Merged runnable: `a` picks the case and `b` is the object it acts on. Cases here: 15 (saved
 * layouts: show or hide the empty state after a removal), 16 (template list: close the loading
 * dialog once the grid is set up) and 17 (SavedActivity: the empty state after a removal).
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;

    public a_2(Object o, int type) {
        this.a = type;
        this.b = o;
    }

    @Override
    public final void run() {
        switch (a) {
            case 15:
                SavedEditActivity savedEditActivity = (SavedEditActivity) b;
                if (savedEditActivity.layouts.isEmpty()) {
                    savedEditActivity.emptyAnimation.playAnimation();
                    savedEditActivity.emptyAnimation.setVisibility(View.VISIBLE);
                    savedEditActivity.emptyText.setVisibility(View.VISIBLE);
                } else {
                    savedEditActivity.emptyAnimation.cancelAnimation();
                    savedEditActivity.emptyAnimation.setVisibility(View.GONE);
                    savedEditActivity.emptyText.setVisibility(View.GONE);
                }
                break;
            case 16:
                TemplateListActivity templateListActivity = (TemplateListActivity) b;
                templateListActivity.loadingDialog.cancel();
                templateListActivity.loadingAnimation.cancelAnimation();
                break;
            case 17:
                ((SavedActivity) b).updateEmptyState();
                break;
        }
    }
}
