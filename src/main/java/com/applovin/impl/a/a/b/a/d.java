/*
 * A single click listener that runs one of several actions, chosen by an integer type code fixed
 * at construction, on an object stored alongside it. Most cases cast that object to a list view
 * holder and pass the clicked row's layout position to its adapter's listener. Case 7 opens a
 * result screen for a gallery image. Case 8 renders the frame editor's current view into a new
 * bitmap sized by free memory and hands it to the hosting editor. Cases 9 to 11 close a ratio
 * panel, select a layer or open the camera, and the static helper logs before starting an activity
 * for a result from a fragment.
 */
package com.applovin.impl.a.a.b.a;

import app.camera.CameraHelper;
import app.color.ColorSwatchAdapter;
import app.editor.listener.ActivityHolderListener;
import app.editor.listener.ItemSelectListener;
import app.editor.listener.StyleSelectListener;
import fonts.FontAdapter;
import gallery.GalleryFragment;
import app.group.GroupAdapter;
import app.ui.grid.GridAdapter;
import layers.LayerListAdapter;
import app.ratio.RatioFragment;
import effects.EffectAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Debug;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import frame.editor.FrameEditorActivity;

public final class d implements View.OnClickListener {
    /**
     * Set once by the constructor and never changed; it alone picks the branch of onClick, and
     * therefore the class that b must be.
     */
    public final int a;
    /**
     * Target of the click; its runtime class must match the cast in the case chosen by a, or
     * onClick throws ClassCastException.
     */
    public final Object b;

    public d(Object o, int type) {
        this.a = type;
        this.b = o;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2, negatives and any code above 11 all reach default, which behaves exactly
        // like case 5.
        switch (a) {
            case 3:
                ColorSwatchAdapter.ColorViewHolder colorViewHolder = (ColorSwatchAdapter.ColorViewHolder) b;
                // getLayoutPosition is the row as currently drawn, so the listener receives the
                // index the user actually tapped even while adapter updates are pending.
                colorViewHolder.adapter.listener.onItemSelected(colorViewHolder.getLayoutPosition());
                break;
            case 4:
                EffectAdapter.EffectViewHolder effectViewHolder = (EffectAdapter.EffectViewHolder) b;
                effectViewHolder.adapter.listener.onItemSelected(effectViewHolder.getLayoutPosition());
                break;
            case 5:
                GroupAdapter.GroupViewHolder groupViewHolder = (GroupAdapter.GroupViewHolder) b;
                groupViewHolder.adapter.imageLoader.onItemSelected(groupViewHolder.getLayoutPosition());
                break;
            case 6:
                FontAdapter.FontViewHolder fontViewHolder = (FontAdapter.FontViewHolder) b;
                FontAdapter.FontSelectListener fontSelectListener = fontViewHolder.adapter.listener;
                int pos = fontViewHolder.getLayoutPosition();
                // This cast requires the font adapter's listener to be a StyleSelectListener; any
                // other implementation throws at this point.
                StyleSelectListener styleSelectListener = (StyleSelectListener) fontSelectListener;
                styleSelectListener.onItemSelected(pos);
                break;
            case 7:
                GridAdapter.GridViewHolder gridViewHolder = (GridAdapter.GridViewHolder) b;
                GridAdapter.GridItemListener gridItemListener = gridViewHolder.adapter.listener;
                // Without a listener the click does nothing.
                if (gridItemListener != null) {
                    int position = gridViewHolder.getAdapterPosition();
                    GalleryFragment.GalleryItemListener galleryItemListener = (GalleryFragment.GalleryItemListener) gridItemListener;
                    // Only the first image group is read, so the adapter position must index that
                    // group's path list.
                    String path = galleryItemListener.fragment.imageGroups.get(0).imagePathList.get(position);
                    Intent activityIntent = new Intent(galleryItemListener.fragment.context, SaveAndShareActivity.class);
                    activityIntent.putExtra("path", path);
                    // The result returns to the gallery fragment under request code 141; the
                    // helper skips the start if the intent is null.
                    safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(galleryItemListener.fragment, activityIntent, 141);
                }
                break;
            case 8:
                FrameEditorActivity frameEditorActivity = (FrameEditorActivity) b;
                FrameEditorActivity.FrameListener frameListener = frameEditorActivity.listener;
                if (frameListener != null) {
                    FrameEditorActivity.StickerCanvasView stickerCanvasView = frameEditorActivity.editView;
                    FragmentActivity localActivity = frameEditorActivity.activity;
                    // maxSize caps the longer side of the exported bitmap regardless of how much
                    // memory is free.
                    float to = stickerCanvasView.maxSize;
                    // Cap the output size by the memory that is still available
                    Double availMemory = Double.valueOf(Double.valueOf(Runtime.getRuntime().maxMemory()) - (Double.valueOf(Runtime.getRuntime().totalMemory()) - Double.valueOf(Runtime.getRuntime().freeMemory())) - Double.valueOf(Debug.getNativeHeapAllocatedSize()));
                    Double quotient = availMemory / 30.0f;
                    Double root = Math.sqrt(quotient.doubleValue());
                    double dim = root;
                    int totalDim = (int) dim;
                    // The memory bound is sqrt(available / 30). For example, 120,000,000 free
                    // bytes give 4,000,000, whose root is 2000, so targetDim = min(2000, maxSize).
                    // If available is zero or negative, the root is 0 or NaN, the int cast gives
                    // 0, and maxSize is used alone.
                    int targetDim = (int) (((float) totalDim) > 0 ? Math.min((float) totalDim, to) : to);
                    FrameEditorActivity owner = frameEditorActivity;
                    Bitmap croppedBitmap;
                    Canvas canvas;
                    float offsetX;
                    float offsetY;
                    // With selectedIndex -1, the exported area is the frame bitmap as fitted into
                    // the view; otherwise it is the overlay bitmap at the view's own offset and
                    // scale.
                    if (owner.selectedIndex == -1) {
                        float frameWidth = owner.frameBitmap.getWidth();
                        float frameHeight = owner.frameBitmap.getHeight();
                        float scale;
                        float x0;
                        // If the frame fits vertically, the scale comes from the reference width
                        // and x0 centres the frame's width in the view. Otherwise the scale comes
                        // from the available height and x0 centres the scaled bitmap width.
                        if (stickerCanvasView.fitsVertically(owner.frameBitmap)) {
                            scale = stickerCanvasView.viewWidthRef / owner.frameBitmap.getWidth();
                            x0 = (int) ((owner.viewWidth - stickerCanvasView.frameWidth) / 2.0f);
                        } else {
                            scale = stickerCanvasView.availableHeight / owner.frameBitmap.getHeight();
                            x0 = (owner.viewWidth / 2.0f) - ((owner.frameBitmap.getWidth() * scale) / 2.0f);
                        }
                        // y0 centres the scaled frame in the view height shifted by topOffset,
                        // giving the on-screen top edge of the frame.
                        float y0 = (owner.viewHeight + owner.topOffset) / 2.0f - (owner.frameBitmap.getHeight() * scale) / 2.0f;
                        int minWidth = (int) (frameWidth * scale);
                        int minHeight = (int) (frameHeight * scale);
                        // targetScale maps the longer on-screen side to targetDim. For example,
                        // 800x600 on screen with targetDim 2000 gives 2.5 and a 2000x1500 bitmap.
                        float targetScale = (float) targetDim / Math.max(minHeight, minWidth);
                        int bitmapHeight;
                        int newWidth = (int) (((float) minWidth) * targetScale);
                        int newHeight = (int) (((float) minHeight) * targetScale);
                        // If the product truncates to 0, the on-screen size is used instead; if
                        // that is also 0, createBitmap throws IllegalArgumentException.
                        if (newWidth <= 0) {
                            newWidth = minWidth;
                        }
                        if (newHeight <= 0) {
                            bitmapHeight = minHeight;
                        } else {
                            bitmapHeight = newHeight;
                        }
                        croppedBitmap = Bitmap.createBitmap(newWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(croppedBitmap);
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        // The translate comes before the scale because x0 and y0 are in view
                        // units. It moves the frame's top-left corner to the origin, and the scale
                        // then enlarges it to fill the new bitmap.
                        matrix.postTranslate(-x0, -y0);
                        matrix.postScale(targetScale, targetScale);
                        canvas.setMatrix(matrix);
                    } else {
                        offsetX = stickerCanvasView.offsetX;
                        offsetY = stickerCanvasView.offsetY;
                        float width = owner.overlayBitmap.getWidth();
                        float height = owner.overlayBitmap.getHeight();
                        float scale2 = stickerCanvasView.scale;
                        int minWidth = (int) (width * scale2);
                        int minHeight = (int) (height * scale2);
                        // Same sizing as the other branch, but based on the overlay bitmap and the
                        // view's current scale.
                        float targetScale = (float) targetDim / Math.max(minHeight, minWidth);
                        int bitmapHeight;
                        int newWidth = (int) (((float) minWidth) * targetScale);
                        int newHeight = (int) (((float) minHeight) * targetScale);
                        if (newWidth <= 0) {
                            newWidth = minWidth;
                        }
                        if (newHeight <= 0) {
                            bitmapHeight = minHeight;
                        } else {
                            bitmapHeight = newHeight;
                        }
                        croppedBitmap = Bitmap.createBitmap(newWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(croppedBitmap);
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        // The view's offset is removed before scaling, for the same reason as in
                        // the frame branch.
                        matrix.postTranslate(-offsetX, -offsetY);
                        matrix.postScale(targetScale, targetScale);
                        canvas.setMatrix(matrix);
                    }
                    // The view draws its content through the canvas matrix, so only the region
                    // computed above lands in croppedBitmap.
                    stickerCanvasView.drawFrames(canvas);
                    // This cast requires the frame listener to be an ActivityHolderListener that
                    // exposes the hosting editor activity.
                    ActivityHolderListener holderListener = (ActivityHolderListener) frameEditorActivity.listener;
                    // The old views are cleared before initCanvasView builds a new canvas from the
                    // bitmap, which also becomes the editor's base image. The frame fragment is
                    // then removed to leave frame mode.
                    holderListener.activity.bodyLayout.removeAllViews();
                    holderListener.activity.baseBitmap = croppedBitmap;
                    holderListener.activity.initCanvasView(croppedBitmap);
                    holderListener.activity.getSupportFragmentManager().beginTransaction().remove(holderListener.activity.frameFragment).commit();
                }
                break;
            case 9:
                RatioFragment ratioFragment = (RatioFragment) b;
                ratioFragment.close();
                break;
            case 10:
                LayerListAdapter.ItemViewHolder itemViewHolder1 = (LayerListAdapter.ItemViewHolder) b;
                LayerListAdapter.ItemSelectCallback itemSelectCallback = itemViewHolder1.adapter.callback;
                int layoutPosition = itemViewHolder1.getLayoutPosition();
                ItemSelectListener itemSelectListener = (ItemSelectListener) itemSelectCallback;
                // layerItems is indexed by the adapter row, so the layer list and the adapter must
                // stay in the same order.
                View view1 = itemSelectListener.activity.layerItems.get(layoutPosition).getView();
                itemSelectListener.activity.selectView(view1);
                LayerListAdapter itemSelectDialog = itemSelectListener.activity.layerAdapter;
                // The previous row is recorded before selectedPosition is overwritten, so both
                // rows can be redrawn: the old highlight clears and the new one shows. Tapping the
                // same row just redraws it twice.
                itemSelectDialog.previousPosition = itemSelectDialog.selectedPosition;
                itemSelectDialog.selectedPosition = layoutPosition;
                itemSelectDialog.notifyItemChanged(itemSelectDialog.selectedPosition);
                itemSelectDialog.notifyItemChanged(itemSelectDialog.previousPosition);
                itemSelectListener.activity.optionLayerLayout.setVisibility(View.VISIBLE);
                itemSelectListener.activity.moreOptionLayerButton.setVisibility(View.VISIBLE);
                break;

            case 11:
                BackgroundActivity backgroundActivity = (BackgroundActivity) b;
                // A null b fails here with NullPointerException rather than inside the camera
                // helper.
                Objects.requireNonNull(backgroundActivity);
                // The camera result comes back to backgroundActivity under request code 322.
                CameraHelper.openCamera(322, backgroundActivity);
                break;

            default:
                GroupAdapter.GroupViewHolder groupViewHolderView = (GroupAdapter.GroupViewHolder) b;
                groupViewHolderView.adapter.imageLoader.onItemSelected(groupViewHolderView.getLayoutPosition());
                break;
        }
    }

    /**
     * Logs the call, returns without starting anything for a null intent, and passes the intent
     * and package string to BrandSafetyUtils.detectAdClick before the fragment starts the
     * activity.
     */
    public static void safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(Fragment fragment, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        fragment.startActivityForResult(intent, requestCode);
    }
}
