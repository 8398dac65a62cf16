package live.sticker.sweet.selfies.footer.stack;

import seekbar.ProgressListener;

public class AlphaChangeListener extends ProgressListener {
    public final EditActivity activity;

    public AlphaChangeListener(EditActivity activity) {
        this.activity = activity;
    }


    // Maps the progress value onto a paint alpha in the range 0..255.
    @Override
    public void onProgress(int progress) {
        // Progress is scaled to a paint alpha between 0 and 255 before it reaches the canvas view.
        activity.canvasView.setAlphaPaint((int) activity.fromPercent(progress, 0f, 255f));
    }
}
