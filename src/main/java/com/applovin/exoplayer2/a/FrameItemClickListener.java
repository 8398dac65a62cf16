package com.applovin.exoplayer2.a;

import adapters.FrameAdapter;
import frame.editor.FrameEditorActivity;
import live.sticker.sweet.selfies.inter.template.StickerGridItem;

public final class FrameItemClickListener implements FrameAdapter.OnItemClickListener {

    public final Object target;

    public final boolean menuMode;

    public FrameItemClickListener(final Object target, final boolean menuMode) {
        this.target = target;
        this.menuMode = menuMode;
    }

    /**
     * target is the FrameEditorActivity and menuMode its menu mode: a group row opens that group's frames, a
     * frame row selects the frame.
     */
    @Override
    public void onItemClick(StickerGridItem item, int position) {
        FrameEditorActivity frameEditorActivity = (FrameEditorActivity) this.target;
        if (this.menuMode) {
            frameEditorActivity.showFrameGrid(frameEditorActivity.loadFrameItems(frameEditorActivity.itemNames.get(position), item.getType()), false);
        } else {
            frameEditorActivity.selectFrame(item, position);
        }
    }

}
