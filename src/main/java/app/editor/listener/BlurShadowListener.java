package app.editor.listener;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import seekbar.ProgressListener;

public class BlurShadowListener extends ProgressListener {

    public final EditActivity activity;

    public BlurShadowListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int i) {
        if (activity.selectedCallout != null) {
            activity.selectedCallout.getAutoResizeTextView().setBlurShadow(i);
            activity.selectedCallout.invalidate();
        }
    }

}
