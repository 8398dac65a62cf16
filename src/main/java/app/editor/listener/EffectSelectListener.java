/*
 * Handles taps in two image lists, chosen by mode. Mode 1 starts a new thread running the a_2
 * runnable with the activity and position, then moves backgroundImageAdapter's highlight. Any
 * other mode is the effect list: it moves effectAdapter's highlight and rebuilds
 * activity.effectBitmap at baseBitmap's width, height and config, then asks canvasView to redraw.
 * Position 0 yields an undrawn bitmap. Other positions draw an asset from the effect folder
 * through a matrix from CommonUtils.centerCropMatrix. Dismissal finishes the activity.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import ads.DismissCallback;
import effects.EffectAdapter;
import loader.ImageSelectListener;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import templates.TextBackgroundAdapter;

public final class EffectSelectListener implements DismissCallback, ImageSelectListener {


    public final EditActivity activity;
    public final int mode;
    public EffectSelectListener(EditActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.finish();
    }

    @Override
    public void onItemSelected(int position) {
        switch (mode) {
            case 1: {
                EditActivity editActivity = activity;
                Objects.requireNonNull(editActivity);
                // The a_2 work runs on its own thread, so the highlight below moves at once
                // without waiting for it to finish.
                new Thread(new com.applovin.mediation.nativeAds.adPlacer.a_2(editActivity, position, 1)).start();
                TextBackgroundAdapter backgroundImageAdapter = editActivity.backgroundImageAdapter;
                backgroundImageAdapter.previousPosition = backgroundImageAdapter.selectedPosition;
                backgroundImageAdapter.selectedPosition = position;
                backgroundImageAdapter.notifyItemChanged(position);
                backgroundImageAdapter.notifyItemChanged(backgroundImageAdapter.previousPosition);
                break;
            }
            default: {
                EditActivity editActivity = activity;
                EffectAdapter effectAdapter = editActivity.effectAdapter;
                effectAdapter.previousPosition = effectAdapter.selectedPosition;
                effectAdapter.selectedPosition = position;
                effectAdapter.notifyItemChanged(position);
                effectAdapter.notifyItemChanged(effectAdapter.previousPosition);
                // Position 0 means no effect: effectBitmap becomes a fresh bitmap of the base size
                // with nothing drawn on it.
                if (position != 0) {
                    try {
                        // The asset path is "effect/" plus effectNames at the tapped position; for
                        // example, position 2 reads the third name in the list.
                        InputStream effectStream = editActivity.getAssets().open("effect/" + editActivity.effectNames.get(position));
                        Bitmap effect = BitmapFactory.decodeStream(effectStream);
                        effectStream.close();
                        // The result always takes baseBitmap's size and config, whatever size the
                        // asset has.
                        editActivity.effectBitmap = Bitmap.createBitmap(editActivity.baseBitmap.getWidth(), editActivity.baseBitmap.getHeight(), editActivity.baseBitmap.getConfig());
                        Canvas canvas = new Canvas(editActivity.effectBitmap);
                        // The matrix is computed for the base rectangle and the decoded asset.
                        // Drawing at 0,0 through it decides how the asset is scaled and placed
                        // inside that rectangle.
                        canvas.setMatrix(kotlin.reflect.CommonUtils.centerCropMatrix(new Rect(0, 0, editActivity.baseBitmap.getWidth(), editActivity.baseBitmap.getHeight()), effect));
                        canvas.drawBitmap(effect, 0.0f, 0.0f, null);
                        editActivity.canvasView.invalidate();
                    } catch (IOException e) {
                        // If the asset cannot be opened, the error is only printed. effectBitmap
                        // keeps its earlier value and no redraw is asked for, although the
                        // highlight has already moved.
                        e.printStackTrace();
                    }
                } else {
                    editActivity.effectBitmap = Bitmap.createBitmap(editActivity.baseBitmap.getWidth(), editActivity.baseBitmap.getHeight(), editActivity.baseBitmap.getConfig());
                    editActivity.canvasView.invalidate();
                }
                break;
            }
        }
    }
}
