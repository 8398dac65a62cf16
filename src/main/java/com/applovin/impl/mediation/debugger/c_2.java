package com.applovin.impl.mediation.debugger;

import android.app.Activity;
import android.content.DialogInterface;
<<<<<<< HEAD
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.db.LayoutEdit;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;
||||||| 08e24c4
=======
import android.view.View;

import java.util.ArrayList;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.db.LayoutEdit;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;
>>>>>>> layouts

/**
<<<<<<< HEAD
 * Merged lambda: `a` picks the body and `b` is what it captured. Case the app creates here: 2
 * (UpdateHelper: the forced update's "Quit" ends the activity), 3 (EditActivity's "Yes" on the
 * save dialog: the layers are saved as a layout for later editing).
||||||| 08e24c4
 * Merged lambda: `a` picks the body and `b` is what it captured. Case the app creates here: 2
 * (UpdateHelper: the forced update's "Quit" ends the activity). Case 3 (EditActivity) comes with
 * that screen.
=======
 * Merged lambda: `a` picks the body and `b` is what it captured. Cases the app creates here: 2
 * (UpdateHelper: the forced update's "Quit" ends the activity), 3 (EditActivity's save dialog
 * "Yes": save the layout).
>>>>>>> layouts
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
<<<<<<< HEAD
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
||||||| 08e24c4
=======
            case 3:
                EditActivity activity = (EditActivity) this.b;
                ArrayList<CalloutView> texts = new ArrayList<>();
                ArrayList<StickerView> images = new ArrayList<>();
                for (View view : activity.canvasViews) {
                    if (view instanceof CalloutView) {
                        texts.add((CalloutView) view);
                    } else if (view instanceof StickerView) {
                        images.add((StickerView) view);
                    }
                }
                LayoutEdit edit = new LayoutEdit();
                // The preview is written under previewName, which SavedEditActivity reads back as the
                // layout's id.
                edit.id = "" + System.currentTimeMillis();
                activity.previewName = edit.id;
                edit.listText = texts;
                edit.listImage = images;
                edit.pipView = activity.canvasView;
                edit.name = activity.templateEdit == null ? "custom_" + System.currentTimeMillis() : activity.templateEdit.getName();
                activity.new SaveLayoutTask().execute(edit);
                return;
>>>>>>> layouts
        }
    }
}
