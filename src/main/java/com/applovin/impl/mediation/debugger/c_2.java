package com.applovin.impl.mediation.debugger;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.db.LayoutEdit;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;

/**
 * Merged lambda: `a` picks the body and `b` is what it captured. Case the app creates here: 2
 * (UpdateHelper: the forced update's "Quit" ends the activity), 3 (EditActivity's "Yes" on the
 * save dialog: the layers are saved as a layout for later editing).
 */
public final class c_2 implements DialogInterface.OnClickListener {
    public final int a;
    public final Object b;

    public c_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
            case 2:
                ((Activity) this.b).finish();
                return;
            case 3:
                EditActivity activity = (EditActivity) this.b;
                List<CalloutView> texts = new ArrayList<>();
                List<StickerView> images = new ArrayList<>();
                for (int i = 0; i < activity.canvasViews.size(); i++) {
                    View view = activity.canvasViews.get(i);
                    if (view instanceof StickerView) {
                        images.add((StickerView) view);
                    } else {
                        texts.add((CalloutView) view);
                    }
                }
                LayoutEdit edit = new LayoutEdit();
                // The id is set before the save task runs, because the preview file is named
                // after it.
                activity.previewName = edit.id = "" + System.currentTimeMillis();
                edit.listText = texts;
                edit.listImage = images;
                edit.pipView = activity.canvasView;
                edit.name = activity.templateEdit == null ? "custom_" + System.currentTimeMillis() : activity.templateEdit.getName();
                activity.new SaveLayoutTask().execute(edit);
                return;
        }
    }
}
