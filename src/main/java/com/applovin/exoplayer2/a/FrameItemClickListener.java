package com.applovin.exoplayer2.a;

import adapters.FrameAdapter;
import frame.editor.FrameEditorActivity;
import live.sticker.sweet.selfies.inter.template.StickerGridItem;

public final class FrameItemClickListener implements FrameAdapter.OnItemClickListener {

    public final Object b;

    public final boolean a;

    public FrameItemClickListener(final Object target, final boolean enabled) {
        this.b = target;
        this.a = enabled;
    }

    /**
     * b is the FrameEditorActivity and a its menu mode: a group row opens that group's frames, a
     * frame row selects the frame.
     */
    @Override
    public void onItemClick(StickerGridItem item, int position) {
        FrameEditorActivity frameEditorActivity = (FrameEditorActivity) this.b;
        if (this.a) {
            frameEditorActivity.showFrameGrid(frameEditorActivity.loadFrameItems(frameEditorActivity.itemNames.get(position), item.getType()), false);
        } else {
            frameEditorActivity.selectFrame(item, position);
        }
    }

}
