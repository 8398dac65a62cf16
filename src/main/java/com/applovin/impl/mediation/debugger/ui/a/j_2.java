package com.applovin.impl.mediation.debugger.ui.a;

import android.app.Dialog;
import android.view.View;

import app.ui.PhotoAdapter;
import app.ui.style.StyleAdapter;
import app.ui.topics.TopicTemplateAdapter;

import live.sticker.sweet.selfies.imageloader.receivers.core.GalleryActivity;

/**
 * Merged click listener: `a` picks the case and `b` is the holder it acts on. Only the template
 * screens' cases (2: a topic row's "More", 4: a background or sticker cell, 5: a style card's
 * text image), the editor's add-text dialog's Cancel (3) and GalleryActivity's back (6) are here.
 */
public final class j_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public j_2(Object o, int type) {
        this.a = type;
        this.b = o;
    }

    @Override
    public final void onClick(View view) {
        switch (a) {
            case 2:
                TopicTemplateAdapter.TopicViewHolder topicViewHolder = (TopicTemplateAdapter.TopicViewHolder) b;
                topicViewHolder.adapter.listener.onMore(topicViewHolder.getLayoutPosition());
                break;
            case 3:
                ((Dialog) b).dismiss();
                break;
            case 4:
                PhotoAdapter.ItemViewHolder itemViewHolder = (PhotoAdapter.ItemViewHolder) b;
                itemViewHolder.adapter.loaderConfig.onItemSelected(itemViewHolder.getLayoutPosition());
                break;
            case 5:
                StyleAdapter.StyleViewHolder styleViewHolder = (StyleAdapter.StyleViewHolder) b;
                styleViewHolder.adapter.config.onItemSelected(styleViewHolder.getLayoutPosition());
                break;
            case 6:
                ((GalleryActivity) b).onBackPressed();
                break;
        }
    }
}
