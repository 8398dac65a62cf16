/*
 * Builds a frame-editing screen: a horizontal list offers frame groups from bundled assets and
 * from a download folder, and picking one hands it to a background FrameLoadTask. setFrameBitmaps
 * installs the loaded overlay and base bitmaps and switches between plain mode (selectedIndex -1,
 * the picture alone) and framed mode. In framed mode the picture is drawn only where the base
 * bitmap is opaque, with the overlay on top. The inner StickerCanvasView shares the outer bitmaps
 * and matrices. Its touch handling changes imageMatrix only, through drag, pinch zoom and
 * two-finger rotation with right-angle snapping. The opacity seek bar sets the alpha of the top
 * layer's paint.
 */
package frame.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.exoplayer2.a.FrameItemClickListener;
import com.applovin.impl.a.a.b.a.d;
import com.applovin.impl.a.a.b_2;
import com.applovin.impl.sdk.utils.FrameLoadTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapters.FrameAdapter;
import app.base.BaseFragment;
import cover.maker.face.sweet.sefies.R;
import gesture.RotationGestureDetector;
import live.sticker.sweet.selfies.inter.template.StickerGridItem;
import utils.FileNameUtils;

/**
 * All fields are public and read on every draw by StickerCanvasView. The matrices are rebuilt by
 * recomputeMatrices, while bitmaps are replaced through setFrameBitmaps.
 */
public class FrameEditorActivity extends BaseFragment {
    /**
     * The user's picture, the only layer that gestures move. It must be non-null before
     * StickerCanvasView is constructed, because the constructor reads its size directly.
     */
    public Bitmap frameBitmap;
    /**
     * Drawn last, above the masked picture. setFrameBitmaps recycles the previous one, so no other
     * code may still be drawing it.
     */
    public Bitmap overlayBitmap;

    /**
     * Serves three roles: a mask for the picture, the touch area (touchBounds), and its mapped
     * centre is the pivot for pinch zoom.
     */
    public Bitmap baseBitmap;
    public RecyclerView frameList;
    public LinearLayout bottomBar;
    /**
     * -1 selects plain mode in drawFrames, recomputeMatrices and onTouchEvent; any other value
     * selects framed mode.
     */
    public int selectedIndex;
    public StickerCanvasView editView;
    public RelativeLayout rootLayout;
    /**
     * Size of the editing area in pixels; onCreateView sets these before the canvas view reads
     * them.
     */
    public int viewWidth, viewHeight;
    /**
     * imageMatrix places frameBitmap on screen. overlayMatrix and baseMatrix always receive the
     * same scale and offset, so overlay and base line up.
     */
    public Matrix imageMatrix, overlayMatrix, baseMatrix;
    public float startX;
    public int padding;
    public FrameListener listener;
    public FrameAdapter frameAdapter;
    public int gridSpan = 2;
    public Bitmap previewBitmap;
    public ImageView placeholderView;
    public ImageView frameMenuView;
    public List<StickerGridItem> assetItems, fileItems;
    /**
     * Kept index-aligned with the list returned by loadAllFrames: entry i names the folder behind
     * thumbnail i.
     */
    public List<String> itemNames;
    public ImageButton undoButton, redoButton;
    public FragmentActivity activity;
    public float topOffset;

    public FrameEditorActivity() {
        // Starts in plain mode until setFrameBitmaps receives both bitmaps.
        selectedIndex = -1;
        assetItems = new ArrayList<>();
        fileItems = new ArrayList<>();
        itemNames = new ArrayList<>();
    }


    /**
     * Inflates wdactivity_frame, sizes the editing area from the screen (less the top bar and the
     * frame list), puts the picture view into it and shows the frame groups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdactivity_frame, container, false);
        activity = requireActivity();
        rootLayout = view.findViewById(R.id.rltFrameEdit);
        frameList = view.findViewById(R.id.rcvFrames);
        bottomBar = view.findViewById(R.id.llFrameOpacity);
        frameMenuView = view.findViewById(R.id.imgFrameMenu);
        placeholderView = view.findViewById(R.id.imgFramePlaceholder);
        ((SeekBar) view.findViewById(R.id.sbFrameOpacity)).setOnSeekBarChangeListener(alphaListener);
        view.findViewById(R.id.btnFrameApply).setOnClickListener(new d(this, 8));
        view.findViewById(R.id.btnFrameClose).setOnClickListener(new b_2(this, 9));
        padding = getResources().getDimensionPixelSize(R.dimen.frame_padding);
        topOffset = getResources().getDimension(R.dimen.frame_top_height);
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1920 px tall screen, a 200 px frame list and a 100 px top bar leave
        // viewHeight = 1620.
        viewHeight = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(R.dimen.frame_list_height) - (int) topOffset;
        // Built only after viewWidth, viewHeight, padding and topOffset are set, because its
        // constructor computes matrices and guide dashes from them.
        editView = new StickerCanvasView(activity);
        // Inserted at child index 0, so it is drawn beneath the layout's other children, which
        // stay on top.
        rootLayout.addView(editView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Opens in menu mode, showing one thumbnail per frame folder rather than the frames inside
        // one folder.
        showFrameGrid(loadAllFrames(), true);
        return view;
    }

    public final void showFrameGrid(final List<StickerGridItem> frames, boolean isMenuMode) {
        // Menu mode (folder thumbnails) and folder-content mode use different item layouts. A new
        // adapter replaces the previous one on each call.
        int layoutId = isMenuMode ? R.layout.wditem_frame_03 : R.layout.wditem_frame_02;
        frameAdapter = new FrameAdapter(frames, activity, isMenuMode, layoutId);
        if (isMenuMode) {
            // Menu mode gets the folder names so a tapped thumbnail can be matched to its folder
            // by position.
            frameAdapter.folderNames = itemNames;
            // The opacity bar only makes sense while individual frames are listed, so menu mode
            // hides it.
            bottomBar.setVisibility(View.GONE);
            frameMenuView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            frameMenuView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
        }

        // The click listener receives the mode flag so it can tell a folder tap from a frame tap.
        frameAdapter.itemClickListener = new FrameItemClickListener(this, isMenuMode);
        frameAdapter.selectionListener = new com.applovin.exoplayer2.e.b.c(this, 7);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.wdlayout_animation_fall_down);
        // A staggered grid with one span and horizontal orientation gives a single scrolling row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        frameList.setLayoutAnimation(animation);
        frameList.setLayoutManager(layoutManager);
        frameList.setAdapter(frameAdapter);
    }

    /**
     * Returns the first entry directly under assets/frames that FileNameUtils accepts as a file
     * name and whose name contains folderName. For example, "love" matches "love.png", but it
     * would also match an earlier "lovely.png". Returns null when nothing matches or the listing
     * throws.
     */
    public final String findFrameAsset(String folderName) {
        try {
            String[] subFolders = requireContext().getAssets().list("frames");
            for (int i = 0; i < subFolders.length; i++) {
                if (FileNameUtils.isFileName(subFolders[i]) && subFolders[i].contains(folderName)) {
                    return subFolders[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists the frames inside one folder. Type 3 reads from assets and type 0 reads from the
     * download directory; any other type yields an empty list.
     */
    public final List<StickerGridItem> loadFrameItems(String folderName, int type) {
        List<StickerGridItem> items = new ArrayList<>();
        if (type == 3) {
            try {
                String[] files = activity.getAssets().list("frames/" + folderName);
                for (String file : files) {
                    // Asset paths are relative to the assets root, e.g. "frames/love/1.png".
                    StickerGridItem item = new StickerGridItem(-1, "frames/" + folderName + "/" + file);
                    item.setType(3);
                    items.add(item);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == 0) {
            // Downloaded frames live under a fixed absolute directory, one subfolder per group.
            String basePath = "/data/data/cover.maker.face.sweet.sefies/file/f/" + folderName;
            File baseDir = new File(basePath);
            String[] files = baseDir.list();
            for (String file : files) {
                // Any file name containing ".io" is skipped, so it never becomes a frame item.
                if (!file.contains(".io")) {
                    StickerGridItem item = new StickerGridItem(-1, "/data/data/cover.maker.face.sweet.sefies/file/f/" + folderName + "/" + file);
                    item.setType(0);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Builds the menu list: asset groups come first, then downloaded groups. Each group adds one
     * item to the result and one name to itemNames at the same index.
     */
    public final List<StickerGridItem> loadAllFrames() {
        List<StickerGridItem> items = new ArrayList<>();
        // Cleared first so repeated calls do not leave stale names that break the index pairing
        // with the new list.
        itemNames.clear();

        try {
            String[] assetFolders = activity.getAssets().list("frames");
            if (assetFolders != null && assetFolders.length > 0) {
                for (int i = 0; i < assetFolders.length; i++) {
                    // Entries that FileNameUtils does not treat as file names are taken as group
                    // folders. File entries at this level are thumbnails, not groups.
                    if (!FileNameUtils.isFileName(assetFolders[i])) {

                        try {
                            String[] files = requireContext().getAssets().list("frames/" + assetFolders[i]);
                            if (files != null) {
                                // The group's thumbnail is the top-level asset file whose name
                                // contains the folder name, found by findFrameAsset.
                                String firstFile = findFrameAsset(assetFolders[i]);
                                StickerGridItem item = new StickerGridItem(-1, "frames/" + firstFile);
                                item.setType(3);
                                items.add(item);
                                itemNames.add(assetFolders[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        String basePath = "/data/data/cover.maker.face.sweet.sefies/file/f/";
        File baseDir = new File(basePath);
        String[] folders = baseDir.list();
        if (folders != null && folders.length > 0) {
            for (int i = 0; i < folders.length; i++) {
                // list() returns null for anything that is not a readable directory, so plain
                // files in the base directory add no group.
                File folder = new File(baseDir, folders[i]);
                String[] files = folder.list();
                if (files != null) {
                    // A downloaded group's thumbnail path is the folder path plus ".dat", e.g.
                    // ".../f/spring.dat" for folder "spring".
                    StickerGridItem item = new StickerGridItem(-1, baseDir.getAbsolutePath() + "/" + folders[i] + ".dat");
                    item.setType(0);
                    items.add(item);
                    itemNames.add(folders[i]);
                }
            }
        }

        return items;
    }

    /**
     * Moves the adapter's selection to position, flips the selection marks on the visible rows,
     * then starts loading the chosen frame off the UI thread.
     */
    public final void selectFrame(StickerGridItem item, int position) {
        // Read before overwriting so the old row's mark can be hidden.
        int previousPosition = frameAdapter.selectedPosition;
        frameAdapter.selectedPosition = position;
        FrameAdapter.SelectionListener listener = frameAdapter.selectionListener;
        if (listener != null) {
            FrameEditorActivity parent = (FrameEditorActivity) ((com.applovin.exoplayer2.e.b.c) listener).b;

            // findViewHolderForAdapterPosition returns null for rows that are off screen, hence
            // the null checks before touching each mark.
            FrameAdapter.FrameHolder previousHolder = (FrameAdapter.FrameHolder) parent.frameList.findViewHolderForAdapterPosition(previousPosition);
            if (previousHolder != null) previousHolder.selectionMark.setVisibility(View.INVISIBLE);

            FrameAdapter.FrameHolder currentHolder = (FrameAdapter.FrameHolder) parent.frameList.findViewHolderForAdapterPosition(position);
            if (currentHolder != null) currentHolder.selectionMark.setVisibility(View.VISIBLE);
        }

        // A new thread runs FrameLoadTask with the item and position. This method does not wait
        // for the load to finish.
        new Thread(new FrameLoadTask(this, item, position, 2)).start();
    }

    /**
     * Installs a loaded frame. If either bitmap is null, it falls back to plain mode and keeps the
     * current overlay and base. Either way it rebuilds the matrices, which discards any pan, zoom
     * or rotation applied so far.
     */
    public final void setFrameBitmaps(int index, Bitmap overlay, Bitmap white) {
        // Negative indices are clamped to 0 so a real load always lands in framed mode; only the
        // null path yields -1.
        if (index < 0) index = 0;

        if (overlay == null || white == null) {
            selectedIndex = -1;
            if (editView != null) {
                editView.recomputeMatrices();
                editView.invalidate();
            }
            return;
        }

        selectedIndex = index;
        // The previous bitmaps are recycled before being replaced to free their memory. drawFrames
        // checks isRecycled, so a stale reference is skipped rather than drawn.
        if (overlayBitmap != null) overlayBitmap.recycle();
        overlayBitmap = overlay;
        if (baseBitmap != null) baseBitmap.recycle();
        baseBitmap = white;
        if (editView != null) {
            editView.recomputeMatrices();
            editView.invalidate();
        }
    }

    public interface FrameListener {

    }

    /**
     * The editing canvas. It draws the outer bitmaps with the outer matrices and turns touch
     * gestures into changes to imageMatrix.
     */
    public class StickerCanvasView extends View {
        public float boundsHeight, boundsWidth;
        public int maxSize = 1280;
        /**
         * scale, offsetX and offsetY hold the display fit shared by the overlay and base;
         * availableHeight is the vertical space they may use.
         */
        public float availableHeight, offsetX, offsetY, scale;
        public RectF mappedBounds, originalBounds;
        public int activePointerId;
        public Paint bitmapPaint, maskPaint, basePaint;
        /**
         * fitScaleMain and the fitTranslate pair hold the plain-mode fit of frameBitmap. lastTouch
         * holds the previous drag position.
         */
        public float lastTouchX, lastTouchY, frameWidth, viewWidthRef, fitScaleMain, fitTranslateX, fitTranslateY;
        public float[] centerPoints, pointBuffer;
        public RectF clipRect, touchBounds, frameRect;
        /**
         * True when the current touch began outside the mapped base bitmap; dragging is then
         * ignored until the next touch down.
         */
        public boolean touchOutside;
        public RotationGestureDetector rotationDetector;
        public float rotation;
        /**
         * Tolerance in degrees within which a rotation snaps to a right angle.
         */
        public float snapThreshold;
        /**
         * While true, drawFrames shows the dashed centre guides.
         */
        public boolean snapped;
        public PointF pivot;
        public Paint guidePaint;
        /**
         * guideHSource and guideV hold untransformed guide lines in bitmap coordinates. guideH and
         * mappedGuideV receive their imageMatrix-mapped copies on each draw.
         */
        public Path guideHSource, guideV, guideH, mappedGuideV;
        public ScaleGestureDetector scaleDetector;

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is per event and relative to the previous event, so repeated
                // postScale calls compound into the total zoom.
                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    float[] center = getCenterPoint();
                    // Clamped to 0.1–5 per event. For example, a reported factor of 7 is applied
                    // as 5.
                    final float clamped = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    // Zooms about the on-screen centre of the base bitmap, not the fingers' focus
                    // point, so the picture stays anchored to the frame.
                    imageMatrix.postScale(clamped, clamped, center[0], center[1]);
                } else {
                    float[] center = getCenterPoint();
                    final float clamped = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    imageMatrix.postScale(clamped, clamped, center[0], center[1]);
                }
                updateBounds();
                invalidate();
                return true;
            }
        }
        /**
         * Refreshes mappedBounds with the frame picture's on-screen rectangle under imageMatrix;
         * originalBounds keeps its unmapped size.
         */
        public final void updateBounds() {
            mappedBounds.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
            imageMatrix.mapRect(mappedBounds);
            originalBounds.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        }
        /**
         * Framed mode composites base and picture in an offscreen layer, then draws the overlay.
         * Plain mode draws the picture alone.
         */
        public final void drawFrames(Canvas canvas) {
            if (selectedIndex != -1) {
                clipRect.set(0, 0, viewWidth, viewHeight);
                if (baseBitmap != null && !baseBitmap.isRecycled()) {
                    // The offscreen layer limits the SRC_IN mask to the base bitmap; without it
                    // the picture would be masked against everything already on the canvas.
                    int saveCount = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(baseBitmap, baseMatrix, basePaint);
                    if (frameBitmap != null && !frameBitmap.isRecycled()) {
                        // With SRC_IN, the picture keeps only the pixels where the base bitmap is
                        // opaque. For example, a transparent window in the base leaves a hole in
                        // the picture.
                        canvas.drawBitmap(frameBitmap, imageMatrix, maskPaint);
                    }
                    canvas.restoreToCount(saveCount);
                }
                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    // bitmapPaint carries the seek-bar alpha, so the opacity control fades the
                    // overlay in framed mode and the picture itself in plain mode.
                    canvas.drawBitmap(overlayBitmap, overlayMatrix, bitmapPaint);
                }
            } else if (frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.drawBitmap(frameBitmap, imageMatrix, bitmapPaint);
            }
            if (snapped) {
                // The guides are mapped through imageMatrix each frame so they turn and scale with
                // the picture.
                guideHSource.transform(imageMatrix, guideH);
                guideV.transform(imageMatrix, mappedGuideV);

                canvas.drawPath(guideH, guidePaint);
                canvas.drawPath(mappedGuideV, guidePaint);
            }
        }
        /**
         * Maps the base bitmap's centre to screen coordinates. It reuses the shared centerPoints
         * array, so callers must copy the values to keep them past the next call.
         */
        public float[] getCenterPoint() {
            centerPoints[0] = (baseBitmap.getWidth() / 2.0f);
            centerPoints[1] = (baseBitmap.getHeight() / 2.0f);
            baseMatrix.mapPoints(centerPoints);
            return centerPoints;
        }
        /**
         * True when the bitmap, scaled to the full reference width, is no taller than
         * availableHeight. For example, 1000×1500 at width 1080 becomes 1620 tall, which does not
         * fit 1200.
         */
        public boolean fitsVertically(Bitmap bitmap) {
            return availableHeight >= bitmap.getHeight() * (viewWidthRef / bitmap.getWidth());
        }
        /**
         * Rebuilds all three matrices from the current bitmaps and view size. This discards any
         * user transform on imageMatrix, so it runs on every new frame or reset.
         */
        public void recomputeMatrices() {
            if (frameBitmap == null) return;
            resetState();
            viewWidthRef = viewWidth;
            // Without a base bitmap the frame bitmap stands in, which makes the cover scale below
            // 1.
            float baseWidth = (baseBitmap == null) ? frameBitmap.getWidth() : baseBitmap.getWidth();
            float baseHeight = (baseBitmap == null) ? frameBitmap.getHeight() : baseBitmap.getHeight();
            float scaleX = baseWidth / frameBitmap.getWidth();
            float scaleY = baseHeight / frameBitmap.getHeight();
            // The larger ratio makes the picture cover the base completely. For example, a
            // 1000×800 picture over a 500×500 base gives max(0.5, 0.625) = 0.625, a 625×500
            // result, and offsetDx = -62.5 to centre it.
            float scaleFactor = Math.max(scaleX, scaleY);
            float scaledWidth = frameBitmap.getWidth() * scaleFactor;
            float scaledHeight = frameBitmap.getHeight() * scaleFactor;
            float extraWidth = scaledWidth - baseWidth;
            float extraHeight = scaledHeight - baseHeight;
            float offsetDx = -extraWidth / 2.0f;
            float offsetDy = -extraHeight / 2.0f;
            float bottomBarHeight = getResources().getDimension(R.dimen.frame_opacity_height);
            // Available height is the editing area minus the top bar, padding on both sides and
            // the opacity bar.
            availableHeight = viewHeight - topOffset - (padding * 2) - bottomBarHeight;
            int bmpW, bmpH;
            boolean fits;
            if (overlayBitmap == null) {
                fits = fitsVertically(frameBitmap);
                bmpW = frameBitmap.getWidth();
                bmpH = frameBitmap.getHeight();
            } else {
                fits = fitsVertically(overlayBitmap);
                bmpW = overlayBitmap.getWidth();
                bmpH = overlayBitmap.getHeight();
            }
            // The overlay, or the picture if there is no overlay, decides the fit. It fits by
            // width when tall enough to allow it, otherwise by height. For example, a 1000×1500
            // overlay in 1080×1200 gets scale 0.8 and offsetX = 540 - 400 = 140.
            if (fits) {
                scale = viewWidthRef / bmpW;
                // frameWidth equals viewWidth after resetState, so this offset is 0 in the
                // width-fit case.
                offsetX = (int)((viewWidth - frameWidth) / 2f);
            } else {
                scale = availableHeight / bmpH;
                offsetX = (viewWidth / 2f) - (bmpW * scale / 2f);
            }
            // Centres vertically within availableHeight. In the example above, 600 - 1500 × 0.8 /
            // 2 = 0.
            offsetY = (availableHeight / 2f) - (bmpH * scale / 2f);
            // Plain mode fits the picture on its own, centring it on the midpoint of viewHeight
            // and topOffset rather than on availableHeight.
            if (selectedIndex == -1) {
                if (imageMatrix == null) imageMatrix = new Matrix();
                imageMatrix.reset();
                if (fitsVertically(frameBitmap)) {
                    fitScaleMain = viewWidthRef / frameBitmap.getWidth();
                    fitTranslateX = (int)((viewWidth - frameWidth) / 2f);
                } else {
                    fitScaleMain = availableHeight / frameBitmap.getHeight();
                    fitTranslateX = (viewWidth / 2f) - (frameBitmap.getWidth() * fitScaleMain / 2f);
                }
                fitTranslateY = ((viewHeight + topOffset) / 2f) - (frameBitmap.getHeight() * fitScaleMain / 2f);
                imageMatrix.postScale(fitScaleMain, fitScaleMain);
                imageMatrix.postTranslate(fitTranslateX, fitTranslateY);
            } else {
                if (imageMatrix == null) imageMatrix = new Matrix();
                imageMatrix.reset();
                // Framed mode starts the picture at cover scale in base coordinates. The shared
                // scale and offset below then carry it to the screen together with the base.
                imageMatrix.postScale(scaleFactor, scaleFactor);
            }
            // The overlay and base always get identical transforms, so they stay registered with
            // each other.
            overlayMatrix = new Matrix();
            overlayMatrix.reset();
            overlayMatrix.postScale(scale, scale);
            overlayMatrix.postTranslate(offsetX, offsetY);
            baseMatrix = new Matrix();
            baseMatrix.reset();
            baseMatrix.postScale(scale, scale);
            if (selectedIndex != -1) imageMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(offsetX, offsetY);
            if (selectedIndex != -1) {
                // The cover offset is multiplied by scale because the screen scale was already
                // applied after the cover shift.
                imageMatrix.postTranslate(offsetX + offsetDx * scale, offsetY + offsetDy * scale);
                // The touch area is the base bitmap's on-screen rectangle, tested in onTouchEvent
                // on touch down.
                touchBounds.set(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
                baseMatrix.mapRect(touchBounds);
            }
        }
        /**
         * Builds two centre lines in bitmap coordinates, each running 20% past the edges on both
         * ends. For example, a 500×400 picture gives a vertical line at x=250 from y=-80 to 480,
         * and a horizontal line at y=200 from x=-100 to 600.
         */
        public final void buildGuides() {
            guideHSource.reset();
            guideV.reset();

            float hX1 = -boundsWidth / 5f;
            float hX2 = boundsWidth * 6f / 5f;
            float hY  = boundsHeight / 2f;

            float vY1 = -boundsHeight / 5f;
            float vY2 = boundsHeight * 6f / 5f;
            float vX  = boundsWidth / 2f;

            guideHSource.moveTo(vX, vY1);
            guideHSource.lineTo(vX, vY2);
            guideV.moveTo(hX1, hY);
            guideV.lineTo(hX2, hY);
        }
        public StickerCanvasView(Context context) {
            super(context);
            bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            // SRC_IN on the picture's paint is what turns the base bitmap into a mask inside
            // drawFrames.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            basePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            activePointerId = -1;
            centerPoints = new float[2];
            pointBuffer = new float[2];
            touchBounds = new RectF();
            originalBounds = new RectF();
            mappedBounds = new RectF();
            clipRect = new RectF();
            touchOutside = true;
            // Inner-class field initialisers run after the outer fragment is set up, so viewWidth
            // is already known here.
            viewWidthRef = viewWidth;
            pivot = new PointF();
            guideH = new Path();
            mappedGuideV = new Path();
            rotation = 0f;
            snapped = false;
            frameRect = new RectF();
            snapThreshold = 4f;
            guideHSource = new Path();
            guideV = new Path();

            // resetState builds guides while boundsWidth and boundsHeight are still 0; they are
            // rebuilt at the end once the picture size is known.
            resetState();
            recomputeMatrices();
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // The guide and rotation-pivot size is captured once here from the current picture.
            boundsWidth = frameBitmap.getWidth();
            boundsHeight = frameBitmap.getHeight();

            // rotateListener is a field initialiser, so it is already non-null when passed in
            // here.
            rotationDetector = new RotationGestureDetector(this.rotateListener);
            frameRect.set(0f, 0f, boundsWidth, boundsHeight);
            guidePaint = new Paint();

            float viewCoeff = 20f;
            // Dash length scales with the view width. For example, width 1080 gives 27 px dashes
            // and gaps with a 4.5 px stroke; a non-positive result falls back to 5.
            viewCoeff = viewWidth / (2f * viewCoeff);
            if (viewCoeff <= 0) viewCoeff = 5f;
            float off = viewCoeff / 6f;
            if (off <= 0) off = 5f;

            guidePaint.setStrokeWidth(off);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{viewCoeff, viewCoeff}, 0f));

            guidePaint.setStyle(Paint.Style.STROKE);

            buildGuides();

        }

        // Rotation is applied directly in onTouchEvent.
        public RotationGestureDetector.OnRotationListener rotateListener = new RotationGestureDetector.OnRotationListener() {

        };
        /**
         * Restores the default layout width and rebuilds the guides; recomputeMatrices calls this
         * before any fit maths.
         */
        public void resetState() {
            frameWidth = viewWidth;
            buildGuides();
        }
        @Override
        public void onDraw(Canvas canvas) {
            drawFrames(canvas);
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both gesture handlers see every event, including in plain mode, before the mode
            // check further down.
            scaleDetector.onTouchEvent(event);
            RotationGestureDetector twoFingerGestureDetector = rotationDetector;
            Objects.requireNonNull(twoFingerGestureDetector);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The rotation detector's pointer ids and start positions are driven directly
                    // here instead of by the detector itself.
                    twoFingerGestureDetector.firstPointerId = event.getPointerId(event.getActionIndex());
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the last finger clears only the first id; ACTION_POINTER_UP has
                    // already cleared the second.
                    twoFingerGestureDetector.firstPointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int firstPointerId = twoFingerGestureDetector.firstPointerId;
                    // Rotation needs both ids tracked and both still present in this event.
                    if (firstPointerId != -1 && twoFingerGestureDetector.secondPointerId != -1) {
                        int firstIndex = event.findPointerIndex(firstPointerId);
                        int secondIndex = event.findPointerIndex(twoFingerGestureDetector.secondPointerId);
                        int pointerCount = event.getPointerCount();
                        if (firstIndex >= 0 && firstIndex < pointerCount && secondIndex >= 0 && secondIndex < pointerCount) {
                            float x = event.getX(event.findPointerIndex(twoFingerGestureDetector.firstPointerId));
                            float y = event.getY(event.findPointerIndex(twoFingerGestureDetector.firstPointerId));
                            float x2 = event.getX(event.findPointerIndex(twoFingerGestureDetector.secondPointerId));
                            float y2 = event.getY(event.findPointerIndex(twoFingerGestureDetector.secondPointerId));
                            // The angle of the line between the two fingers at gesture start,
                            // compared below with the current angle.
                            float startAngle = (float) Math.atan2(twoFingerGestureDetector.secondStartY - twoFingerGestureDetector.firstStartY,
                                    twoFingerGestureDetector.secondStartX - twoFingerGestureDetector.firstStartX);
                            float currentAngle = (float) Math.atan2(y2 - y, x2 - x);
                            // Accumulated gesture angle since the second finger went down, in
                            // degrees, wrapped into -180…180. For example, -200 becomes 160.
                            float degrees = ((float) Math.toDegrees(startAngle - currentAngle)) % 360.0f;
                            if (degrees < -180.0f) {
                                degrees += 360.0f;
                            }
                            if (degrees > 180.0f) {
                                degrees -= 360.0f;
                            }
                            twoFingerGestureDetector.angle = degrees;
                            // Nothing is rotated unless the detector holds a listener. The
                            // rotation itself is applied here rather than in the listener.
                            RotationGestureDetector.OnRotationListener rotationListener = twoFingerGestureDetector.listener;
                            if (rotationListener != null) {
                                StickerCanvasView cv = StickerCanvasView.this;
                                Matrix matrix = cv.getEditor().imageMatrix;
                                float[] matrixValues = new float[9];
                                matrix.getValues(matrixValues);
                                // The picture's current rotation in whole degrees, read from the
                                // first two matrix values; 57.2957… is degrees per radian.
                                float nearestAngle = (float) Math.round(Math.atan2(matrixValues[1], matrixValues[0]) * 57.29577951308232d);
                                // Snap the rotation to right angles when it comes close to one.
                                if (nearestAngle == 0.0f || nearestAngle == 90.0f || nearestAngle == 180.0f || nearestAngle == -180.0f || nearestAngle == -90.0f) {
                                    // Already on a right angle and moving less than the threshold:
                                    // the frame is held still and no rotation is applied this
                                    // event.
                                    if (Math.abs(cv.rotation - degrees) < cv.snapThreshold) {
                                        cv.snapped = true;
                                        break;
                                    }
                                }
                                // Each branch tests whether the resulting angle would land within
                                // snapThreshold of 0, ±90 or ±180, and rewrites degrees to land
                                // exactly. For example, with rotation 10, nearestAngle 12 and
                                // gesture -1.5: |12 - 10 - 1.5| = 0.5 < 4, so degrees becomes -2
                                // and the applied step is 10 - (-2) = 12.
                                if (Math.abs((nearestAngle - cv.rotation) + degrees) < cv.snapThreshold) {
                                    degrees = cv.rotation - nearestAngle;
                                    cv.snapped = true;
                                } else if (Math.abs((nearestAngle - cv.rotation) + degrees - 90.0f) < cv.snapThreshold) {
                                    degrees = (cv.rotation + 90.0f) - nearestAngle;
                                    cv.snapped = true;
                                } else if (Math.abs((nearestAngle - cv.rotation) + degrees - 180.0f) < cv.snapThreshold) {
                                    degrees = (cv.rotation + 180.0f) - nearestAngle;
                                    cv.snapped = true;
                                } else if (Math.abs((nearestAngle - cv.rotation) + degrees + 180.0f) < cv.snapThreshold) {
                                    degrees = (cv.rotation - 180.0f) - nearestAngle;
                                    cv.snapped = true;
                                } else if (Math.abs((nearestAngle - cv.rotation) + degrees + 90.0f) < cv.snapThreshold) {
                                    degrees = (cv.rotation - 90.0f) - nearestAngle;
                                    cv.snapped = true;
                                } else {
                                    cv.snapped = false;
                                }
                                if (cv.pivot == null) {
                                    cv.pivot = new PointF();
                                }
                                if (cv.pointBuffer == null) {
                                    cv.pointBuffer = new float[2];
                                }
                                // The pivot is the picture's centre mapped to the screen, so
                                // rotation turns the picture about its own middle.
                                cv.pointBuffer[0] = cv.boundsWidth / 2f;
                                cv.pointBuffer[1] = cv.boundsHeight / 2f;
                                cv.getEditor().imageMatrix.mapPoints(cv.pointBuffer);
                                cv.pivot.set(cv.pointBuffer[0], cv.pointBuffer[1]);
                                // Only the difference from the last applied angle is posted,
                                // because degrees is cumulative since the gesture began.
                                cv.getEditor().imageMatrix.postRotate(cv.rotation - degrees, cv.pivot.x, cv.pivot.y);
                                // Remembered so the next move applies only the new increment; it
                                // is reset to 0 when a finger lifts.
                                cv.rotation = degrees;
                                cv.invalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    twoFingerGestureDetector.firstPointerId = -1;
                    twoFingerGestureDetector.secondPointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The start positions are recorded only when both pointer indices are valid;
                    // otherwise rotation stays off for this gesture.
                    twoFingerGestureDetector.secondPointerId = event.getPointerId(event.getActionIndex());
                    int firstIndex = event.findPointerIndex(twoFingerGestureDetector.firstPointerId);
                    int secondIndex = event.findPointerIndex(twoFingerGestureDetector.secondPointerId);
                    int pointerCount = event.getPointerCount();
                    if (firstIndex < 0 || firstIndex >= pointerCount || secondIndex < 0 || secondIndex >= pointerCount) {
                        twoFingerGestureDetector.secondPointerId = -1;
                        break;
                    } else {
                        twoFingerGestureDetector.firstStartX = event.getX(firstIndex);
                        twoFingerGestureDetector.firstStartY = event.getY(firstIndex);
                        twoFingerGestureDetector.secondStartX = event.getX(secondIndex);
                        twoFingerGestureDetector.secondStartY = event.getY(secondIndex);
                        break;
                    }
                case MotionEvent.ACTION_POINTER_UP:
                    twoFingerGestureDetector.secondPointerId = -1;
                    break;
            }

            float x, y;
            int pointerIndex;
            int pointerId;
            int action = event.getAction();
            // In plain mode no drag is handled and the event is reported as unconsumed, although
            // scale and rotation have already run.
            if (selectedIndex == -1) return false;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(0);
                    // A touch starting outside the base bitmap's on-screen rectangle disables
                    // dragging for the whole gesture.
                    touchOutside = (x < touchBounds.left || x > touchBounds.right || y < touchBounds.top || y > touchBounds.bottom);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchOutside) return false;
                    pointerIndex = event.findPointerIndex(activePointerId);
                    x = event.getX(pointerIndex);
                    y = event.getY(pointerIndex);
                    // Drags by the movement since the last event, so the picture follows the
                    // finger without jumping.
                    imageMatrix.postTranslate(x - lastTouchX, y - lastTouchY);
                    updateBounds();
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    snapped = false;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of two fingers ends the rotation gesture, so the next one starts
                    // from angle 0.
                    rotation = 0f;
                    snapped = false;
                    pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // When the dragging finger lifts, the other pointer takes over with its
                        // own current position, so the picture does not jump.
                        int newIndex = (pointerIndex == 0) ? 1 : 0;
                        lastTouchX = event.getX(newIndex);
                        lastTouchY = event.getY(newIndex);
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;

            }

            postInvalidate();
            return true;
        }
        /**
         * Gives the rotation code the enclosing fragment, whose imageMatrix it changes.
         */
        private FrameEditorActivity getEditor() {
            return FrameEditorActivity.this;
        }
    }
    public SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (editView != null) {
                // Progress is used as the paint alpha unchanged. Paint takes 0–255, so 255 is
                // fully opaque.
                editView.bitmapPaint.setAlpha(progress);
                editView.postInvalidate();
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
