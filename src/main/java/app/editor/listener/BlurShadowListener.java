package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import seekbar.SeekBarListener;

public class BlurShadowListener extends SeekBarListener {

    public final EditActivity activity;

    public BlurShadowListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int i) {
        if (activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setBlurShadow(i);
            activity.selectedCallout.invalidate();
        }
    }

}
