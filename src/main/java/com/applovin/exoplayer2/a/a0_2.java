/*
 * Callback used in two roles. As p_2.a_2 it forwards its argument to one of three static a_2
 * methods, chosen by kind. As DismissCallback it opens a template from TemplateListActivity. What
 * b and c must hold depends on the role: invoke needs b to be a b_2.a_2, while onAdFailed needs a
 * TemplateSelectCallback with c a valid index into activity.templates.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

import ads.DismissCallback;

import app.template.listener.TemplateSelectCallback;

import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;

public final class a0_2 implements p_2.a_2, DismissCallback {

    public final int a;

    public final Object b;

    public final int c;

    public a0_2(final Object obj, final int n, final int kind) {
        this.a = kind;
        this.b = obj;
        this.c = n;
    }

    @Override
    public void invoke(final Object o) {
        switch (this.a) {
            // Although default is listed first, it still matches only kinds other than 0 and 1.
            default: {
                a_2.T((b_2.a_2)this.b, this.c, (b_2)o);
                break;
            }
            case 1: {
                a_2.n((b_2.a_2)this.b, this.c, (b_2)o);
                break;
            }
            case 0: {
                a_2.x((b_2.a_2)this.b, this.c, (b_2)o);
                break;
            }
        }
    }

    @Override
    public void onAdFailed() {
        final TemplateSelectCallback callback = (TemplateSelectCallback)this.b;
        final int index = this.c;
        final TemplateListActivity activity = callback.activity;
        // The template's link passes through CommonUtils.absoluteUrl before opening; an index
        // outside templates throws.
        activity.openTemplate(kotlin.reflect.CommonUtils.absoluteUrl(activity.templates.get(index).getLink()));
    }

}
