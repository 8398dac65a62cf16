package com.applovin.adview;

import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;

/**
 * Merged runnable: `a` picks the case and `b` is the object it acts on. Only the template list's
 * case (16: close the loading dialog once the grid is set up) and SavedActivity's (17: the empty
 * state after a removal) are here.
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
