/*
 * Shows one sticker bitmap and lets the user move, pinch, rotate, stretch, flip, recolour and
 * remove it by touch. All placement lives in canvasMatrix, which maps the bitmap's own pixel space
 * to view space: onDraw installs it on the canvas and caches its inverse, and onTouchEvent maps
 * each ACTION_DOWN back through that inverse to find which handle or region was hit, then edits
 * the matrix on each ACTION_MOVE. The hit flags set on the down event choose the branch for the
 * whole drag, so they must be computed before any move is handled. Hue changes run stickerBitmap
 * through a GPUImage hue filter into hueBitmap, which is what gets drawn. Selection, removal and
 * release are reported through the listener, which must be an EditModeHandler whose activity
 * receives the selected sticker.
 */
package live.sticker.sweet.selfies.transport.home.reflection;

import app.editor.listener.EditModeHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;


import cover.maker.face.sweet.sefies.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.render.motion.adapter.Position;

/**
 * Works in two coordinate spaces: bitmap-local, where the touch rectangle spans the sticker bitmap
 * from (0, 0), and view space, reached through canvasMatrix. Hit tests run in local space, so
 * their pixel radii are divided by the current scale.
 */
public class StickerView extends View implements Serializable {


    private static final String TAG = "StickerView";

    /**
     * Handle icons, each resized in the constructor to radiusOfBitmap pixels square and drawn in
     * view space so their size does not follow the sticker's zoom.
     */
    public Bitmap removeBitmap;
    public Bitmap rotateBitmap;
    public Bitmap flipBitmap;
    public Bitmap scaleBitmap;
    public Bitmap additonBitmap;

    public Paint paint;
    public Paint dashPaint;
    public Paint rectPaintOnTouch;


    public String pathBitmap;
    /**
     * hueBitmap is what onDraw paints; stickerBitmap is the unfiltered source that flips,
     * replacement and hue changes start from.
     */
    public Bitmap hueBitmap;
    public Bitmap stickerBitmap;

    public Matrix removeBitmapMatrix;
    public Matrix scaleBitmapMatrix;
    public Matrix matrixRoot;
    /**
     * Inverse of canvasMatrix, refreshed on every onDraw; ACTION_DOWN maps the raw touch through
     * it, so it reflects the matrix as of the last draw.
     */
    public Matrix inverse;
    public Position position;
    public long id;
    public int radiusOfBitmap;
    /**
     * Cached uniform scale of canvasMatrix, refreshed in onDraw and during scale-handle moves.
     * Hit-test radii are divided by it so a handle keeps the same size on screen: a 40 px handle
     * at scale 2 covers 20 local units.
     */
    public float scale;
    public float actualRadius;
    public float paddingWidth;
    public float paddingHeight;
    public float circlePadding;
    /**
     * Two-float scratch buffer. ACTION_DOWN first fills it with the touch in local space, then
     * overwrites it with the touch rectangle's centre in view space, which later ACTION_MOVE
     * events use as the pivot for the scale and rotate handles.
     */
    public float[] pts;
    /**
     * Last touch position used by the scale handle; each move scales by the ratio of distances to
     * the centre and then moves this point to the current touch, so factors apply step by step.
     */
    public PointF zoomStart;
    public float startAngleGesture;
    /**
     * Negated pointToAngle of the last applied rotate position; the next rotation step is
     * startAngle minus the new negated angle.
     */
    private float startAngle;
    public float touchReactLeft;
    public float touchReactTop;
    public float touchReactRight;
    public float touchReactBottom;
    /**
     * Sum of all rotations applied by the rotate handle. The side-stretch branches rotate the
     * matrix back by this amount, stretch, and rotate forward again.
     */
    public float degree;
    /**
     * Sticker bounds in local space, built from the touchReact* values; with zero padding it is
     * (0, 0, width, height) of stickerBitmap.
     */
    public RectF touchRect;
    /**
     * Midpoints of the touch rectangle's sides in local space, in the order top, right, bottom,
     * left; rebuilt in every onDraw and used for the stretch hit tests, the guide lines and the
     * small side dots.
     */
    public float[][] coordinate;
    public float[] matrixValues;
    public float[] values;
    /**
     * Hue as a 0–100 progress value; setHueBitmap maps it through range onto 0–360 before handing
     * it to the filter.
     */
    public float hueValues;
    public GPUImageHueFilter gpuImageHueFilter;
    public GPUImage gpuImage;
    public boolean isStickerCut;
    public boolean inRemove;
    /**
     * Set while a rotation is snapped to a multiple of 90 degrees; onDraw then draws red guide
     * lines through the sticker, and ACTION_UP clears it.
     */
    public boolean orthogonal;
    public boolean inFlip;
    public boolean inScale;
    public boolean inRotate;
    public Rect textBoundrect;
    public Paint rectPaint;
    public boolean doubleTouchCall;
    private float scaleXRoot;
    private float scaleYRoot;
    private float translateXRoot;
    private float translateYRoot;
    public float[] vertRoot;
    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    /**
     * True when ACTION_DOWN landed inside the sticker's inner area; only then does a move with no
     * handle active drag the sticker.
     */
    public boolean isOnRect;
    public boolean isOnTouch;
    private float screenWidth;
    private float screenHeight;
    public float minDimen;
    private EditModeListener editModeListener;
    public boolean viewSelected;
    /**
     * Running totals of (1 − ratio) from the side-stretch handles, one per axis. A step is applied
     * only while the total stays under 1.5; once it reaches 1.5 it is pinned there, so further
     * shrinking steps are refused until growing steps (ratio above 1) lower it again. Neither
     * total is reset in this class.
     */
    public float sumScaleX;
    public float sumScaleY;
    /**
     * Static and mutable, so a change affects every sticker; isOnRectCheck switches to an enlarged
     * hit area below twice this scale.
     */
    public static float MIN_ZOOM = 0.2f;
    public Paint whitePaint;
    /**
     * Last position of the active pointer in view space; drags translate by the difference from
     * it.
     */
    public PointF previosPos;
    /**
     * Id of the pointer driving the drag, or -1 between gestures; ACTION_POINTER_UP hands it to
     * the remaining finger.
     */
    private int mActivePointerId;
    /**
     * Paint alpha for the sticker, 0–255, default fully opaque; handles are not drawn when it is
     * 0.
     */
    private int bitmapAlpha;
    private Context context;
    /**
     * Whole placement of the sticker from bitmap-local pixels to view coordinates. Gestures append
     * to it with post* calls in view space, while setStickerBitap uses preScale so its change
     * happens in the bitmap's own space.
     */
    private Matrix canvasMatrix;
    private ImageTemplate imageTemplate;
    /**
     * When set, touches are ignored, the frame turns red and no handles are drawn.
     */
    private boolean lock;
    /**
     * First-pointer position stored on each touch event and used as the pinch pivot. The scale
     * detector runs before these are updated, so onScale pivots on the position from the previous
     * event.
     */
    private float mMidPntX;
    private float mMidPntY;
    private Path dashPathVerticalTemp;
    private Path dashPathHorizontalTemp;
    public boolean isTop;
    public boolean isBottom;
    public boolean isLeft;
    public boolean isRight;
    private boolean isScale;
    /**
     * Hidden stickers ignore touches and draw with alpha 0 and no frame or handles.
     */
    private boolean isHide;

    public StickerView(Context context, Bitmap bitmapOfSticker) {
        super(context);
        // Read before the paddings are assigned, so this starts at 0
        actualRadius = paddingHeight;
        removeBitmapMatrix = new Matrix();
        scaleBitmapMatrix = new Matrix();
        canvasMatrix = new Matrix();
        inverse = new Matrix();
        pts = new float[2];
        // Both paddings are set to 0 again further down before the touch rectangle is built, so
        // the 50 here never reaches it.
        paddingWidth = 50;
        paddingHeight = 50;
        paint = new Paint();
        orthogonal = false;
        circlePadding = 5;
        startAngleGesture = 0;
        startAngle = 0;
        zoomStart = new PointF();
        matrixValues = new float[9];
        values = new float[9];
        previosPos = new PointF();
        scale = 1;
        mActivePointerId = -1;
        bitmapAlpha = 255;
        coordinate = new float[4][2];
        touchReactLeft = 0;
        touchReactTop = 0;
        touchReactRight = 0;
        touchReactBottom = 0;
        degree = 0;
        hueValues = 0;
        dashPathVerticalTemp = new Path();
        dashPathHorizontalTemp = new Path();
        dashPaint = new Paint();
        radiusOfBitmap = 15;
        isStickerCut = false;
        doubleTouchCall = false;
        this.stickerBitmap = bitmapOfSticker;
        // hueBitmap starts from Bitmap.createBitmap of the source, so the sticker is drawn
        // unfiltered until setHueBitmap runs.
        this.hueBitmap = Bitmap.createBitmap(bitmapOfSticker);
        // Overrides the 15 just above with the value from CommonUtils.dpToPx(context, 15); the
        // handle icons, hit radii and handle circles all use this pixel value.
        radiusOfBitmap = (int) CommonUtils.dpToPx(context, 15);
        this.context = context;
        removeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wdic_delete_view);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wdic_rotate_view);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wdic_flip_h_);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wdic_scale_view);
        // Each icon is resized to radiusOfBitmap square; onDraw centres it on a white circle of
        // that radius, so the circle's diameter is twice the icon.
        removeBitmap = Bitmap.createScaledBitmap(removeBitmap, radiusOfBitmap, radiusOfBitmap, false);
        scaleBitmap = Bitmap.createScaledBitmap(scaleBitmap, radiusOfBitmap, radiusOfBitmap, false);
        flipBitmap = Bitmap.createScaledBitmap(flipBitmap, radiusOfBitmap, radiusOfBitmap, false);
        rotateBitmap = Bitmap.createScaledBitmap(rotateBitmap, radiusOfBitmap, radiusOfBitmap, false);
        // scaleGestureDetector is fed every event at the start of onTouchEvent, and its listener
        // scales canvasMatrix during a pinch.
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());


        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        minDimen = Math.min(screenWidth, screenHeight);
        rectPaintOnTouch = new Paint(1);
        rectPaintOnTouch.setColor(0x77dddddd);
        // Zero padding makes the touch rectangle match the bitmap exactly.
        paddingWidth = 0;
        paddingHeight = 0;
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        dashPaint.setColor(Color.RED);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Initial width only; onDraw resets it to 2 dp divided by the current scale whenever
        // guides are drawn.
        dashPaint.setStrokeWidth(CommonUtils.dpToPx(context, 0.5f));

        // The GPUImage source starts as the sticker bitmap; the hue filter is installed only when
        // setHueBitmap runs.
        this.gpuImage = new GPUImage(context);
        this.gpuImage.setImage(stickerBitmap);
        this.gpuImageHueFilter = new GPUImageHueFilter();


        // Builds touchRect now that both paddings are 0, giving (0, 0, bitmap width, bitmap
        // height).
        generateTouchReactCoordinate();


    }


    /**
     * Called at the start of each onDraw, so the side hit tests on ACTION_DOWN use midpoints from
     * the last draw.
     */
    private void generateCoordinateOfTouch() {
        coordinate[0][0] = touchRect.centerX();
        coordinate[0][1] = touchRect.top;
        coordinate[1][0] = touchRect.right;
        coordinate[1][1] = touchRect.centerY();
        coordinate[2][0] = touchRect.centerX();
        coordinate[2][1] = touchRect.bottom;
        coordinate[3][0] = touchRect.left;
        coordinate[3][1] = touchRect.centerY();
    }

    private void generateReact() {
        touchRect = new RectF(touchReactLeft, touchReactTop, touchReactRight, touchReactBottom);
    }

    /**
     * Rebuilds the touch rectangle from the current stickerBitmap size plus padding; the
     * constructor and setStickerBitap call it so the hit area follows a replaced bitmap.
     */
    private void generateTouchReactCoordinate() {
        textBoundrect = new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
        touchReactLeft = (float) (-1 * paddingWidth);
        touchReactTop = (float) (-1 * paddingHeight);
        touchReactRight = (float) textBoundrect.width() + paddingWidth;
        touchReactBottom = (float) textBoundrect.height() + paddingHeight;
        generateReact();
    }

    /**
     * Projects pointM onto the line through pointA and pointB and returns the distance from pointA
     * to that foot divided by the length AB. A vertical line (equal x) skips the slope form and
     * compares y distances directly. For example, A=(0,0), B=(10,0), M=(5,3): slope 0, foot (5,0),
     * result 5/10 = 0.5. The result is a distance ratio and is never negative, so a point
     * projected behind A also gives a positive value.
     */
    private double getScaleFromABM(float[] pointA, float[] pointB, float[] pointM) {
        double droppedFromM;
        if (pointA[0] == pointB[0]) {
            droppedFromM = Math.sqrt(Math.pow(pointM[1] - pointA[1], 2));
            return droppedFromM / Math.sqrt(Math.pow(pointB[1] - pointA[1], 2));
        }
        double a =
                (pointB[1] - pointA[1]) / (pointB[0] - pointA[0]);
        double b = pointA[1] - a * pointA[0];
        double xDropped = (pointM[0] + a * pointM[1] - a * b) / (a * a + 1);
        double yDropped = a * xDropped + b;
        droppedFromM = Math.sqrt(Math.pow(xDropped - pointA[0], 2.0) + Math.pow(yDropped - pointA[1], 2.0));
        return droppedFromM / Math.sqrt(Math.pow(pointB[0] - pointA[0], 2.0) + Math.pow(pointB[1] - pointA[1],
                2.0));
    }

    /**
     * Returns the angle of (x, y) around the centre in whole degrees, 0 to 359, with 0 along +x
     * and growing clockwise on screen because y points down. Each quadrant uses its own arctangent
     * plus an offset of 0, 90, 180 or 270. A point straight right gives 0, straight below 90,
     * straight left 180 and straight above 270; the centre itself falls through to 0.
     */
    public static int pointToAngle(float x, float y, float centerX, float centerY) {
        if (x >= centerX && y < centerY) {
            return (int) Math.toDegrees(Math.atan((double) (x - centerX) / (centerY - y))) + 270;
        }
        if (x > centerX && y >= centerY) {
            return (int) Math.toDegrees(Math.atan((double) (y - centerY) / (x - centerX)));
        }
        if (x <= centerX && y > centerY) {
            return (int) Math.toDegrees(Math.atan((double) (centerX - x) / (y - centerY))) + 90;
        }
        if (x >= centerX || y > centerY) {
            return 0;
        }
        return (int) Math.toDegrees(Math.atan((double) (centerY - y) / (centerX - x))) + 180;
    }


    /**
     * Returns the 0–255 alpha widened to a float.
     */
    public float getAlphaPaint() {
        return bitmapAlpha;
    }

    public Matrix getCanvasMatrix() {
        return canvasMatrix;
    }

    public float getHue() {
        return hueValues;
    }

    public long getIdTemplate() {
        return id;
    }

    public ImageTemplate getImageTemplate() {
        return imageTemplate;
    }

    public boolean getLock() {
        return lock;
    }

    /**
     * Reads the rotation as atan2(MSKEW_X, MSCALE_X), rounded to whole degrees. Android stores
     * −sin in MSKEW_X, so this is the negative of the angle given to postRotate: after
     * postRotate(30) it returns −30. Writes into the shared matrixValues array.
     */
    public float getMatrixRotation(Matrix matrix) {
        matrix.getValues(matrixValues);
        return (float) Math.round(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * Joins the nine values of canvasMatrix, in Matrix.getValues order, with commas and no
     * trailing comma; an identity matrix gives 1.0,0.0,0.0,0.0,1.0,0.0,0.0,0.0,1.0.
     */
    public String getMatrixString() {
        float[] matrixValues = new float[9];
        String text = "";
        canvasMatrix.getValues(matrixValues);
        for (int i = 0; i < 9; ++i) {
            text = text + matrixValues[i];
            if (i == 8) {
                continue;
            }
            text = text + ",";
        }
        return text;
    }

    public String getPathBitmap() {
        return pathBitmap;
    }

    /**
     * Length of the matrix's first column, sqrt(MSCALE_X² + MSKEW_Y²), which equals a uniform
     * scale whatever the rotation: a sticker scaled by 2 and rotated 90 degrees holds 0 and 2
     * there, giving 2.
     */
    public float getScale() {
        this.canvasMatrix.getValues(this.values);
        float scaleX = this.values[0];
        float skewY = this.values[3];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public Bitmap getStickerBitmap() {
        return stickerBitmap;
    }

    /**
     * Hit test for the top-right corner, where onDraw places the flip icon. The squared local
     * distance is compared with radiusOfBitmap² / scale²: with radiusOfBitmap 40 and scale 2, a
     * touch counts within 20 local units. A miss also clears viewSelected, which ACTION_DOWN sets
     * again if anything else was hit.
     */
    public boolean inFlip(float x, float y) {
        float dist = (x - touchRect.right) * (x - touchRect.right) + (y - touchRect.top) * (y - touchRect.top);
        if (dist < radiusOfBitmap * radiusOfBitmap / (scale * scale)) {
            return true;
        }
        viewSelected = false;
        return false;
    }

    /**
     * Same test for the bottom-left corner, where the remove icon is drawn; a miss also clears
     * viewSelected.
     */
    public boolean inRemove(float x, float y) {
        float dist = (x - touchRect.left) * (x - touchRect.left) + (y - touchRect.bottom) * (y - touchRect.bottom);
        if (dist < radiusOfBitmap * radiusOfBitmap / (scale * scale)) {
            return true;
        }
        viewSelected = false;
        return false;
    }

    /**
     * Same test for the top-left corner, where the rotate icon is drawn; unlike the other three
     * corner tests it leaves viewSelected untouched on a miss.
     */
    public boolean inRotate(float x, float y) {
        float dist = (x - touchRect.left) * (x - touchRect.left) + (y - touchRect.top) * (y - touchRect.top);
        return (dist < radiusOfBitmap * radiusOfBitmap / (scale * scale));
    }

    /**
     * Same test for the bottom-right corner, where the scale icon is drawn; a miss also clears
     * viewSelected.
     */
    public boolean inScale(float x, float y) {
        float dist = (x - touchRect.right) * (x - touchRect.right) + (y - touchRect.bottom) * (y - touchRect.bottom);
        if (dist < radiusOfBitmap * radiusOfBitmap / (scale * scale)) {
            return true;
        }
        viewSelected = false;
        return false;
    }

    /**
     * Re-applies the root transform stripped by resetToSave, in reverse order: the root
     * translation first, then the root scale about vertRoot. resetToSave followed by this restores
     * canvasMatrix when the root scale is non-zero. Needs vertRoot, which only setFitWithPosition
     * and setMatrixRoot create.
     */
    public void invertReset() {

        canvasMatrix.postTranslate(translateXRoot, translateYRoot);
        canvasMatrix.postScale(scaleXRoot, scaleYRoot, vertRoot[0], vertRoot[1]);

    }


    public boolean isHide() {
        return isHide;
    }

    public boolean isOnCross(float x, float y, float thatX, float thatY) {
        return ((x - thatX) * (x - thatX) + (y - thatY) * (y - thatY) < (actualRadius + circlePadding) * (actualRadius + circlePadding) / (scale * scale));
    }

    /**
     * Inside test with a margin of a tenth of the rectangle's width and height. Normally the
     * margin shrinks the area so edges and corners stay free for the handles: a 200×100 rectangle
     * accepts x in (20, 180) and y in (10, 90). When the scale falls below 2 × MIN_ZOOM the
     * margins are negated and the area grows by the same amount outside, to (−20, 220) and (−10,
     * 110).
     */
    public boolean isOnRectCheck(float x, float y) {
        float marginX, marginY;
        marginX = (float) touchRect.width() / 10;
        marginY = (float) touchRect.height() / 10;
        if (getScale() < MIN_ZOOM * 2) {
            marginX = -marginX;
            marginY = -marginY;
        }
        // The right edge uses `- +marginX`, which is just the right edge minus marginX.
        if (x <= touchRect.left + marginX || x >= touchRect.right - +marginX || y <= touchRect.top + marginY || y >= touchRect.bottom - marginY) {
            return false;
        }
        return true;

    }

    /**
     * Within 30 local units of the bottom side's midpoint at scale 1, shrinking as the scale grows
     * so the zone stays about 30 px on screen.
     */
    public boolean isTranslateBottom(float x, float y) {
        float dist =
                (x - coordinate[2][0]) * (x - coordinate[2][0]) + (y - coordinate[2][1]) * (y - coordinate[2][1]);

        return dist < 30 * 30 / (scale * scale);
    }

    /**
     * Same 30-unit test for the left side's midpoint.
     */
    public boolean isTranslateLeft(float x, float y) {
        float dist;
        dist =
                (x - coordinate[3][0]) * (x - coordinate[3][0]) + (y - coordinate[3][1]) * (y - coordinate[3][1]);

        return dist < 30 * 30 / (scale * scale);
    }

    /**
     * Same 30-unit test for the right side's midpoint.
     */
    public boolean isTranslateRight(float x, float y) {
        float dist =
                (x - coordinate[1][0]) * (x - coordinate[1][0]) + (y - coordinate[1][1]) * (y - coordinate[1][1]);

        return dist < 30 * 30 / (scale * scale);
    }

    /**
     * Same 30-unit test for the top side's midpoint.
     */
    public boolean isTranslateTop(float x, float y) {
        float dist =
                (x - coordinate[0][0]) * (x - coordinate[0][0]) + (y - coordinate[0][1]) * (y - coordinate[0][1]);

        return dist < 30 * 30 / (scale * scale);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Replaces the canvas matrix with canvasMatrix, so everything up to the handles is drawn
        // in bitmap-local coordinates.
        canvas.setMatrix(canvasMatrix);
        // The inverse and the side midpoints are refreshed here, and onTouchEvent's ACTION_DOWN
        // reads both, so hit tests follow the last drawn placement.
        canvasMatrix.invert(inverse);
        removeBitmapMatrix.reset();
        scaleBitmapMatrix.reset();
        scale = getScale();
        generateCoordinateOfTouch();
        if (hueBitmap != null && !hueBitmap.isRecycled()) {
            // A hidden sticker still draws, but with alpha 0.
            if (isHide) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(bitmapAlpha);
            }
            canvas.drawBitmap(hueBitmap, 0, 0, paint);

        }
        if (orthogonal) {
            // Zero dp, so the offset is 0 and the guides run the full width and height.
            float defaultOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            // Dividing by the scale keeps the stroke near 2 dp on screen after the canvas matrix
            // scales it up.
            float borderWidth = CommonUtils.dpToPx(context, 2) / getScale();
            dashPaint.setStrokeWidth(borderWidth);
            dashPathVerticalTemp.reset();
            dashPathHorizontalTemp.reset();
            // The path named vertical runs between the left and right midpoints and the other
            // between top and bottom, forming a cross through the centre.
            dashPathVerticalTemp.moveTo(coordinate[3][0] + defaultOffset, coordinate[3][1]);
            dashPathVerticalTemp.lineTo(coordinate[1][0] - defaultOffset, coordinate[1][1]);
            dashPathHorizontalTemp.moveTo(coordinate[0][0], coordinate[0][1] + defaultOffset);
            dashPathHorizontalTemp.lineTo(coordinate[2][0], coordinate[2][1] - defaultOffset);
            canvas.drawPath(dashPathVerticalTemp, dashPaint);
            canvas.drawPath(dashPathHorizontalTemp, dashPaint);
        }
        if (viewSelected && !isHide) {
            if (rectPaint == null) {
                rectPaint = new Paint();
                rectPaint.setStyle(Paint.Style.STROKE);
                rectPaint.setColor(Color.WHITE);
            }
            float borderWidth = CommonUtils.dpToPx(context, 2) / getScale();
            rectPaint.setStrokeWidth(borderWidth);
            // Locked stickers get a red frame; since onTouchEvent ignores them, it shows only if
            // the sticker was selected before locking or setViewSelected is called.
            if (lock) {
                rectPaint.setColor(Color.RED);
            } else {
                rectPaint.setColor(Color.WHITE);
            }
            canvas.drawRect(touchRect, rectPaint);
        }
        if (viewSelected && bitmapAlpha > 0 && !isHide) {
            if (!lock) {
                // Handles are mapped to screen space and drawn without the canvas matrix
                List<float[]> handles = new ArrayList();
                // Indices 0–3 are the side midpoints, 4 and 5 the bottom-right and top-left
                // corners, 6 and 7 the top-right and bottom-left built from the touchReact*
                // fields, which match touchRect's edges.
                handles.add(new float[]{coordinate[0][0], coordinate[0][1]});
                handles.add(new float[]{coordinate[1][0], coordinate[1][1]});
                handles.add(new float[]{coordinate[2][0], coordinate[2][1]});
                handles.add(new float[]{coordinate[3][0], coordinate[3][1]});
                handles.add(new float[]{touchRect.right, touchRect.bottom});
                handles.add(new float[]{touchRect.left, touchRect.top});
                handles.add(new float[]{(float) touchReactRight, (float) touchReactTop});
                handles.add(new float[]{(float) touchReactLeft, (float) touchReactBottom});
                for (float[] point : handles) {
                    // mapPoints converts each local point to view space in place; each array is
                    // freshly built, so touchRect and coordinate stay in local space.
                    canvasMatrix.mapPoints(point);
                }
                // A null matrix resets the canvas to identity, so icons and circles keep a fixed
                // pixel size at any zoom; the matrix is restored after the last dot.
                canvas.setMatrix(null);
                canvas.drawCircle(handles.get(4)[0], handles.get(4)[1], radiusOfBitmap, whitePaint);
                // Offsetting by half the icon size centres it on the circle; radiusOfBitmap / 2 is
                // integer division.
                canvas.drawBitmap(scaleBitmap, handles.get(4)[0] - radiusOfBitmap / 2,
                        handles.get(4)[1] - radiusOfBitmap / 2, null);
                canvas.drawCircle(handles.get(5)[0], handles.get(5)[1], radiusOfBitmap, whitePaint);
                canvas.drawBitmap(rotateBitmap, handles.get(5)[0] - radiusOfBitmap / 2,
                        handles.get(5)[1] - radiusOfBitmap / 2, null);
                canvas.drawCircle(handles.get(6)[0], handles.get(6)[1], radiusOfBitmap, whitePaint);
                canvas.drawBitmap(flipBitmap, handles.get(6)[0] - radiusOfBitmap / 2,
                        handles.get(6)[1] - radiusOfBitmap / 2, null);
                canvas.drawCircle(handles.get(7)[0], handles.get(7)[1], radiusOfBitmap, whitePaint);
                canvas.drawBitmap(removeBitmap, handles.get(7)[0] - radiusOfBitmap / 2,
                        handles.get(7)[1] - radiusOfBitmap / 2, null);
                // Side midpoints get plain 10 px dots with no icon.
                canvas.drawCircle(handles.get(0)[0], handles.get(0)[1], 10, whitePaint);
                canvas.drawCircle(handles.get(1)[0], handles.get(1)[1], 10, whitePaint);
                canvas.drawCircle(handles.get(2)[0], handles.get(2)[1], 10, whitePaint);
                canvas.drawCircle(handles.get(3)[0], handles.get(3)[1], 10, whitePaint);
                canvas.setMatrix(canvasMatrix);

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means a locked or hidden sticker takes no part in the gesture.
        if (lock || isHide) {
            return false;

        }
        // The pinch detector sees every event before the branches below, so during a two-finger
        // pinch ScaleListener scales the matrix while the first finger's moves are also handled
        // here.
        scaleGestureDetector.onTouchEvent(event);
        // Stored after the detector ran, so the pivot used by onScale is from the previous event.
        mMidPntY = event.getY();
        mMidPntX = event.getX();

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isOnRect = false;
                inScale = false;
                isOnTouch = true;
                // Map the touch into bitmap-local space, where all hit tests work.
                pts[0] = x;
                pts[1] = y;
                inverse.mapPoints(pts, pts);
                // Every test runs on each down, so several flags can be true at once; ACTION_MOVE
                // resolves them in the order scale, rotate, top, bottom, left, right, then drag.
                isOnRect = isOnRectCheck(pts[0], pts[1]);
                inScale = inScale(pts[0], pts[1]);
                inFlip = inFlip(pts[0], pts[1]);
                inRotate = inRotate(pts[0], pts[1]);
                inRemove = inRemove(pts[0], pts[1]);
                // Removal is confirmed through the activity unless a removal is already pending;
                // the touch is consumed and nothing else runs for this down.
                if (inRemove) {
                    // editModeListener must be an EditModeHandler with a non-null activity; any
                    // other type fails this cast.
                    EditModeHandler listener = (EditModeHandler) editModeListener;
                    EditActivity activity = listener.activity;
                    if (!activity.removeRequested) {
                        EditActivity.confirmRemove(activity, this);
                    }
                    invalidate();
                    return true;
                }
                // Flipping happens once per down: the bitmap is redrawn mirrored about its
                // vertical centre line into a new bitmap of the same size and config, the GPUImage
                // source is swapped, and hueBitmap is rebuilt so the current hue carries over.
                // canvasMatrix is not changed, and the down then continues to the checks below.
                if (inFlip) {
                    Bitmap bitmap = Bitmap.createBitmap(this.stickerBitmap.getWidth(), this.stickerBitmap.getHeight(), this.stickerBitmap.getConfig());
                    Canvas canvas = new Canvas(bitmap);
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    canvas.setMatrix(matrix);
                    canvas.drawBitmap(stickerBitmap, 0, 0, null);
                    stickerBitmap = bitmap;
                    this.gpuImage.setImage(bitmap);
                    setHueBitmap();

                }

                // Side handles are tested against the midpoints computed in the last onDraw.
                isBottom = isTranslateBottom(pts[0], pts[1]);
                isRight = isTranslateRight(pts[0], pts[1]);
                isLeft = isTranslateLeft(pts[0], pts[1]);
                isTop = isTranslateTop(pts[0], pts[1]);
                // Both start points stay in raw view coordinates, the same space as later move
                // events.
                previosPos.set(x, y);
                zoomStart.set(x, y);
                // pts now becomes the sticker centre in view space and stays so through the
                // gesture; the scale and rotate handles pivot on it.
                pts[0] = touchRect.centerX();
                pts[1] = touchRect.centerY();
                canvasMatrix.mapPoints(pts, pts);
                // Negated so that each later step rotates by startAngle minus the new negated
                // angle, which is the clockwise sweep in screen degrees.
                startAngle = -pointToAngle(x, y, pts[0], pts[1]);
                mActivePointerId = event.getPointerId(0);
                // Any hit makes this sticker the activity's selected sticker.
                if (isOnRect || inScale || isTop || isBottom || isLeft || isRight || inRemove || inRotate || inFlip) {
                    EditModeHandler listener = (EditModeHandler) editModeListener;


                    // Mark this sticker as the activity's current selection
                    EditActivity activity = listener.activity;
                    activity.selectedCallout = null;

                    activity.selectedSticker = this;
                    activity.selectedIndex = EditActivity.clearSelectionExcept(activity);

                    listener.activity.hideEffectPanel();
                    viewSelected = true;

                } else {
                    // A miss deselects, reports to the listener and returns false; under Android's
                    // touch rules the view then gets no further events of this gesture.
                    viewSelected = false;
                    EditModeHandler listener = (EditModeHandler) editModeListener;
                    listener.onStickerRemoved(this);
                    invalidate();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                ((EditModeHandler) editModeListener).setTouchReleased(false);
                if (inScale) {
                    // Step scale: the touch's distance from the centre now over its distance at
                    // the last step. With the centre at (100, 100), a last point at (150, 100) and
                    // a touch at (175, 100), the factor is 75 / 50 = 1.5.
                    float newDist = (float) Math.sqrt((x - pts[0]) * (x - pts[0]) + (y - pts[1]) * (y - pts[1]));
                    float distNow = (float) Math.sqrt((zoomStart.x - pts[0]) * (zoomStart.x - pts[0]) + (zoomStart.y - pts[1]) * (zoomStart.y - pts[1]));
                    float scaleFactor = (newDist / distNow);
                    scale = getScale();
                    // Scaling is allowed while bitmap width × scale² is at least 5, and below that
                    // only when enlarging, so shrinking stops once that product drops under 5.
                    if (stickerBitmap.getWidth() * scale >= 5 / scale || (stickerBitmap.getWidth() * scale < 5 / scale && scaleFactor > 1)) {
                        canvasMatrix.postScale(scaleFactor, scaleFactor, pts[0], pts[1]);
                        zoomStart.set(x, y);
                        scale = getScale();
                    } else {
                        // A refused step still redraws but leaves zoomStart unchanged, so the next
                        // factor is measured from the last accepted point.
                        invalidate();
                        return true;
                    }
                } else {
                    if (inRotate) {
                        // Current finger angle around the centre, negated like startAngle.
                        float angleGesture = -pointToAngle(x, y, pts[0], pts[1]);


                        // Rotation of canvasMatrix as getMatrixRotation reports it, the negative
                        // of the summed postRotate angles.
                        float angleActual = getMatrixRotation(canvasMatrix);
                        // If the sticker sits exactly on 0, ±90 or 180 and the finger is under 4
                        // degrees from startAngle, no rotation is applied and startAngle is kept,
                        // so the finger must travel 4 degrees from the snap point before the
                        // sticker turns again.
                        if ((angleActual == 0 || angleActual == 90 || angleActual == 180 || angleActual == -180
                                || angleActual ==
                                -90) && Math.abs(startAngle - angleGesture) < 4) {
                            // Already aligned: hold the rotation and only show the guides
                            orthogonal = true;
                        } else {
                            // Each test checks whether the rotation after this step would land
                            // within 4 degrees of 0, 90, 180, −180 or −90 in getMatrixRotation's
                            // sign; on a match angleGesture is rewritten so the step lands exactly
                            // there. For example, a sticker at 2 degrees (angleActual −2) with a
                            // planned step of +1 gives |−2 − 1| = 3 < 4, so the step becomes −2
                            // and the sticker lands on 0.
                            if (Math.abs(angleActual - startAngle + angleGesture) < 4) {


                                orthogonal = true;
                                angleGesture = startAngle - angleActual;
                            } else if (Math.abs(angleActual - startAngle + angleGesture - 90) < 4) {

                                orthogonal = true;
                                angleGesture = startAngle + 90 - angleActual;
                            } else if (Math.abs(angleActual - startAngle + angleGesture - 180) < 4) {


                                orthogonal = true;
                                angleGesture = startAngle + 180 - angleActual;
                            } else if (Math.abs(angleActual - startAngle + angleGesture - (-180)) < 4) {

                                orthogonal = true;
                                angleGesture = startAngle + (-180) - angleActual;
                            } else if (Math.abs(angleActual - startAngle + angleGesture - (-90)) < 4) {

                                orthogonal = true;
                                angleGesture = startAngle + (-90) - angleActual;
                            } else {
                                orthogonal = false;
                            }

                            // Applies the step about the centre, adds it to degree for the stretch
                            // branches, and makes the possibly snapped angle the new start.
                            canvasMatrix.postRotate(startAngle - angleGesture, pts[0],
                                    pts[1]);
                            degree += startAngle - angleGesture;
                            startAngle = angleGesture;
                        }
                    }

                    else if (isTop) {

                        // Stretches the height from the bottom side: A is the bottom midpoint and
                        // stays fixed, B the top midpoint and M the centre, all mapped to view
                        // space. The ratio is how far along A→B the finger projects, so dragging
                        // the top side halfway back toward the bottom gives 0.5.
                        float[] pointA = new float[2];
                        float[] pointB = new float[2];
                        float[] pointM = new float[2];
                        pointA[0] = touchRect.centerX();
                        pointA[1] = touchRect.bottom;
                        pointB[0] = pointA[0];
                        pointB[1] = touchRect.top;
                        pointM[0] = pointA[0];
                        pointM[1] = touchRect.centerY();

                        canvasMatrix.mapPoints(pointA);
                        canvasMatrix.mapPoints(pointM);
                        canvasMatrix.mapPoints(pointB);

                        // The touch is passed in raw view coordinates, the same space as the
                        // mapped points.
                        float scaleHInA = (float) getScaleFromABM(new float[]{pointA[0], pointA[1]}, new float[]{pointB[0],
                                pointB[1]},
                                new float[]{event.getX(), event.getY()});
                        sumScaleY += (1 - scaleHInA);
                        if (sumScaleY < 1.5f) {
                            // The stretch must run along the sticker's own axes: the matrix is
                            // rotated back by degree about M, the anchor A is rotated the same
                            // way, the height is scaled about A, and the rotation is put back.
                            // Without the unrotate, postScale would stretch along the screen's
                            // axes and skew a rotated sticker.
                            canvasMatrix.postRotate(-degree, pointM[0], pointM[1]);
                            Matrix matrixRotate = new Matrix();
                            matrixRotate.postRotate(-degree, pointM[0], pointM[1]);
                            matrixRotate.mapPoints(pointA);
                            canvasMatrix.postScale(1, scaleHInA, pointA[0], pointA[1]);
                            canvasMatrix.postRotate(degree, pointM[0], pointM[1]);
                        } else {
                            // At the limit nothing is applied and the total is pinned to 1.5.
                            sumScaleY = 1.5f;
                        }
                    } else if (isBottom) {

                        // Mirror of the top branch: the top midpoint is the fixed anchor and the
                        // bottom side follows the finger.
                        float[] pointA = new float[2];
                        float[] pointB = new float[2];
                        float[] pointM = new float[2];
                        pointA[0] = touchRect.centerX();
                        pointA[1] = touchRect.top;
                        pointB[0] = pointA[0];
                        pointB[1] = touchRect.bottom;
                        pointM[0] = pointA[0];
                        pointM[1] = touchRect.centerY();

                        canvasMatrix.mapPoints(pointA);
                        canvasMatrix.mapPoints(pointM);
                        canvasMatrix.mapPoints(pointB);

                        float scaleHInA = (float) getScaleFromABM(new float[]{pointA[0], pointA[1]}, new float[]{pointB[0],
                                pointB[1]},
                                new float[]{event.getX(), event.getY()});
                        sumScaleY += (1 - scaleHInA);
                        if (sumScaleY < 1.5) {
                            canvasMatrix.postRotate(-degree, pointM[0], pointM[1]);
                            Matrix matrixRotate = new Matrix();
                            matrixRotate.postRotate(-degree, pointM[0], pointM[1]);
                            matrixRotate.mapPoints(pointA);
                            canvasMatrix.postScale(1, scaleHInA, pointA[0], pointA[1]);
                            canvasMatrix.postRotate(degree, pointM[0], pointM[1]);
                        } else {
                            sumScaleY = 1.5f;
                        }
                    } else if (isLeft) {
                        // Width version of the same stretch, anchored on the right midpoint with
                        // the left side following the finger, scaling x instead of y and counting
                        // into sumScaleX.
                        float[] pointA = new float[2];
                        float[] pointB = new float[2];
                        float[] pointM = new float[2];

                        pointA[0] = touchRect.right;
                        pointA[1] = touchRect.centerY();
                        pointB[0] = touchRect.left;
                        pointB[1] = pointA[1];
                        pointM[0] = touchRect.centerY();
                        pointM[1] = pointA[1];

                        canvasMatrix.mapPoints(pointA);
                        canvasMatrix.mapPoints(pointM);
                        canvasMatrix.mapPoints(pointB);

                        float scaleHInA = (float) getScaleFromABM(new float[]{pointA[0], pointA[1]}, new float[]{pointB[0],
                                pointB[1]},
                                new float[]{event.getX(), event.getY()});
                        sumScaleX += (1 - scaleHInA);
                        if (sumScaleX < 1.5f) {
                            canvasMatrix.postRotate(-degree, pointM[0], pointM[1]);
                            Matrix matrixRotate = new Matrix();
                            matrixRotate.postRotate(-degree, pointM[0], pointM[1]);
                            matrixRotate.mapPoints(pointA);
                            canvasMatrix.postScale(scaleHInA, 1, pointA[0], pointA[1]);
                            canvasMatrix.postRotate(degree, pointM[0], pointM[1]);
                        } else {
                            sumScaleX = 1.5f;
                        }
                    } else if (isRight) {


                        // Width stretch anchored on the left midpoint, with the right side
                        // following the finger.
                        float[] pointA = new float[2];
                        float[] pointB = new float[2];
                        float[] pointM = new float[2];

                        pointA[0] = touchRect.left;
                        pointA[1] = touchRect.centerY();
                        pointB[0] = touchRect.right;
                        pointB[1] = pointA[1];
                        pointM[0] = touchRect.centerY();
                        pointM[1] = pointA[1];

                        canvasMatrix.mapPoints(pointA);
                        canvasMatrix.mapPoints(pointM);
                        canvasMatrix.mapPoints(pointB);

                        float scaleHInA = (float) getScaleFromABM(new float[]{pointA[0], pointA[1]}, new float[]
                                        {pointB[0],
                                                pointB[1]},
                                new float[]{event.getX(), event.getY()});
                        sumScaleX += (1 - scaleHInA);
                        if (sumScaleX < 1.5f) {
                            canvasMatrix.postRotate(-degree, pointM[0], pointM[1]);
                            Matrix matrixRotate = new Matrix();
                            matrixRotate.postRotate(-degree, pointM[0], pointM[1]);
                            matrixRotate.mapPoints(pointA);
                            canvasMatrix.postScale(scaleHInA, 1, pointA[0], pointA[1]);
                            canvasMatrix.postRotate(degree, pointM[0], pointM[1]);
                        } else {
                            sumScaleX = 1.5f;
                        }
                    }
                    else {
                        // A move that started outside every handle and the inner area is refused.
                        if (!isOnRect) {
                            invalidate();
                            return false;
                        }
                        // Dragging follows the active pointer only, so a second finger does not
                        // move the sticker; the index check skips events where that pointer is
                        // absent.
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        if (pointerIndex >= 0 && pointerIndex < event.getPointerCount()) {
                            float scrollXGesture = event.getX(pointerIndex);
                            float scrollYGesture = event.getY(pointerIndex);
                            // Translation is the movement since the previous move, after which
                            // previosPos catches up.
                            canvasMatrix.postTranslate(scrollXGesture - previosPos.x,
                                    scrollYGesture - previosPos.y);
                            previosPos.set(scrollXGesture, scrollYGesture);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ((EditModeHandler) editModeListener).setTouchReleased(true);
                // Clears doubleTouchCall 100 ms after release, on a Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleTouchCall = false;
                    }
                }, 100);
                // Guides disappear on release; the handle flags stay set until the next
                // ACTION_DOWN recomputes them.
                orthogonal = false;
                isOnTouch = false;
                isOnRect = false;
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startAngleGesture = 0;
                // Index of the lifted pointer, decoded from the action's pointer-index bits.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                // If the drag's own finger lifts, the other of the first two pointers takes over
                // and previosPos jumps to it, so the next move does not translate by the gap
                // between the fingers.
                if (pointerId == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    if (newPointerIndex >= 0 && newPointerIndex < event.getPointerCount()) {
                        previosPos.set(event.getX(newPointerIndex),
                                event.getY(newPointerIndex));
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                }
                break;
            default:
                break;
        }
        // Every event that reaches here redraws and is reported as consumed.
        invalidate();
        return true;
    }

    /**
     * Resets canvasMatrix to identity, dropping all moves, zooms, rotations and stretches; degree
     * and the stretch totals keep their values.
     */
    public void reset() {
        canvasMatrix.reset();
    }

    /**
     * Strips the root transform from canvasMatrix: undoes the root scale about vertRoot, then the
     * root translation. With root translation (10, 20) and scale 2, a view point (10 + 2x, 20 +
     * 2y) becomes (10 + x, 20 + y) and then (x, y). invertReset puts it back. vertRoot must exist,
     * which only setFitWithPosition or setMatrixRoot ensure.
     */
    public void resetToSave() {
        canvasMatrix.postScale(1 / scaleXRoot, 1 / scaleYRoot, vertRoot[0], vertRoot[1]);
        canvasMatrix.postTranslate(-translateXRoot, -translateYRoot);
    }

    /**
     * Expects 0–255, the range Paint.setAlpha takes in onDraw.
     */
    public void setBitmapAlpha(int bitmapAlpha) {
        this.bitmapAlpha = bitmapAlpha;
        invalidate();
    }


    /**
     * Typed as the empty EditModeListener, but onTouchEvent casts it to EditModeHandler, so an
     * EditModeHandler is what must be passed.
     */
    public void setEditModeListener(StickerView.EditModeListener editModeListener) {
        this.editModeListener = editModeListener;
    }

    /**
     * Appends to canvasMatrix a placement that fits the bitmap into the position box as seen
     * through rootMatrix, without resetting what is already there. Only the first call stores
     * position and rootMatrix; later calls keep that first pair but still use their own arguments
     * for the maths.
     */
    public void setFitWithPosition(Position position, Matrix rootMatrix) {
        if (this.position == null) {
            this.position = position;
            this.matrixRoot = rootMatrix;
        }
        float realBBWidth = position.right - position.left;
        float realBBHeight = position.bottom - position.top;
        float bitmapWidth = stickerBitmap.getWidth();
        float bitmapHeight = stickerBitmap.getHeight();


        float scaleX = realBBWidth / bitmapWidth;
        float scaleY = realBBHeight / bitmapHeight;

        float[] values = new float[9];
        rootMatrix.getValues(values);
        // Only the translation and the x/y scale of rootMatrix are read (MTRANS_X, MTRANS_Y,
        // MSCALE_X, MSCALE_Y); any rotation or skew in it plays no part here.
        translateXRoot = values[2];
        values = new float[9];
        rootMatrix.getValues(values);
        translateYRoot = values[5];

         values = new float[9];
        rootMatrix.getValues(values);
        scaleXRoot = values[0];
        values = new float[9];
        rootMatrix.getValues(values);
        scaleYRoot = values[4];

        // The steps move the bitmap to (left, top), add the root translation, scale by the root
        // scale about the root's image of the origin, then stretch by box size over bitmap size
        // about the mapped top-left corner. For a root with only scale and translation the
        // bitmap's top-left lands on rootMatrix's image of (left, top); a 100×50 bitmap in a
        // 200×100 box gets an extra scale of 2 on both axes.
        canvasMatrix.postTranslate(position.left, position.top);
        canvasMatrix.postTranslate(translateXRoot, translateYRoot);

        vertRoot = new float[2];
        vertRoot[0] = 0;
        vertRoot[1] = 0;
        // vertRoot is the root matrix's image of the origin; resetToSave and invertReset pivot on
        // it.
        rootMatrix.mapPoints(vertRoot);
        canvasMatrix.postScale(scaleXRoot, scaleYRoot, vertRoot[0], vertRoot[1]);

        float[] corner = new float[]{position.left, position.top};
        rootMatrix.mapPoints(corner);
        canvasMatrix.postScale(scaleX, scaleY, corner[0], corner[1]);
        invalidate();
    }


    public void setHide(boolean hide) {
        isHide = hide;
    }


    /**
     * Takes a 0–100 progress value; setHueBitmap turns it into degrees.
     */
    public void setHue(int value) {
        this.hueValues = value;
        setHueBitmap();
        invalidate();
    }



    /**
     * Rebuilds hueBitmap from the current stickerBitmap: the GPUImage source is reset first, so a
     * flipped or replaced bitmap is what gets filtered. hueValues 25, for example, becomes 90
     * degrees through range. The filtered result is drawn into a fresh bitmap of the sticker's
     * size and config.
     */
    public void setHueBitmap() {
        this.gpuImage.setImage(stickerBitmap);
        gpuImageHueFilter.setHue(range((int) hueValues, 0.0f, 360.0f));
        // Install the hue filter on the renderer before reading back the filtered bitmap
        this.gpuImage.setFilter(this.gpuImageHueFilter);
        this.hueBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
        new Canvas(this.hueBitmap).drawBitmap(this.gpuImage.getBitmapWithFilterApplied(), 0.0f, 0.0f, null);
        invalidate();
    }

    public void setIdTemplate(long id) {
        this.id = id;
    }

    public void setImageTemplateDefault(ImageTemplate imageTemplate) {
        this.imageTemplate = imageTemplate;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        invalidate();
    }

    /**
     * Records the root translation, scale and mapped origin used by resetToSave and invertReset,
     * without touching canvasMatrix or the stored matrixRoot.
     */
    public void setMatrixRoot(Matrix rootMatrix) {
        float[] values = new float[9];
        rootMatrix.getValues(values);
        translateXRoot = values[2];
        values = new float[9];
        rootMatrix.getValues(values);
        translateYRoot = values[5];

        values = new float[9];
        rootMatrix.getValues(values);
        scaleXRoot = values[0];
        values = new float[9];
        rootMatrix.getValues(values);
        scaleYRoot = values[4];

        vertRoot = new float[2];
        vertRoot[0] = 0;
        vertRoot[1] = 0;
        rootMatrix.mapPoints(vertRoot);
    }

    public void setPath(String path) {
        pathBitmap = path;
    }

    /**
     * Swaps in a new bitmap while keeping its on-screen size close to the old one. scaleRatio
     * matches widths or heights depending on the old and new aspect ratios, and preScale applies
     * it in bitmap-local space, so position, rotation and zoom stay. An old 100×200 portrait
     * replaced by a 400×300 landscape gets 100/400 = 0.25 and shows at 100×75 old units; an old
     * 200×100 replaced by a 300×300 square gets 100/300 and shows at 100×100.
     */
    public void setStickerBitap(Bitmap bitmap) {
        int mStickerBitmapWidthNew = bitmap.getWidth();
        int mStickerBitmapHeightNew = bitmap.getHeight();
        int mStickerBitmapWidthOld;
        int mStickerBitmapHeightOld;
        mStickerBitmapWidthOld = stickerBitmap.getWidth();
        mStickerBitmapHeightOld = stickerBitmap.getHeight();

        float scaleRatio = 1;
        float oldRatio = (float) mStickerBitmapWidthOld / (float) mStickerBitmapHeightOld;
        float newRatio = (float) mStickerBitmapWidthNew / (float) mStickerBitmapHeightNew;
        // A square old bitmap (ratio exactly 1) takes the else branch below, the same as a
        // landscape one.
        if (oldRatio < 1) {
            if (mStickerBitmapWidthNew > mStickerBitmapHeightNew) {
                scaleRatio = (float) mStickerBitmapWidthOld / (float) mStickerBitmapWidthNew;
            } else {
                if (oldRatio > newRatio) {
                    scaleRatio = (float) mStickerBitmapHeightOld / (float) mStickerBitmapHeightNew;
                } else {
                    scaleRatio = (float) mStickerBitmapWidthOld / (float) mStickerBitmapWidthNew;
                }
            }
        } else {
            if (mStickerBitmapWidthNew > mStickerBitmapHeightNew) {
                if (oldRatio > newRatio) {
                    scaleRatio = (float) mStickerBitmapHeightOld / (float) mStickerBitmapHeightNew;
                } else {
                    scaleRatio = (float) mStickerBitmapWidthOld / (float) mStickerBitmapWidthNew;
                }
            } else {
                scaleRatio = (float) mStickerBitmapHeightOld / (float) mStickerBitmapHeightNew;
            }
        }

        canvasMatrix.preScale(scaleRatio, scaleRatio);
        stickerBitmap = bitmap;
        // The touch rectangle and hueBitmap are rebuilt for the new bitmap's size after the matrix
        // has been adjusted.
        generateTouchReactCoordinate();
        setHueBitmap();

    }

    public void setViewSelected(boolean viewSelected) {
        this.viewSelected = viewSelected;
    }


    /**
     * Flips isHide and redraws, whereas setHide only sets the flag and leaves the redraw to the
     * caller.
     */
    public void toogleAlpha() {
        isHide ^= true;
        invalidate();
    }

    /**
     * Moves by x view pixels, applied after the existing transform.
     */
    public void translateX(int x) {
        canvasMatrix.postTranslate(x, 0);
        invalidate();
    }


    public void translateY(int y) {
        canvasMatrix.postTranslate(0, y);
        invalidate();
    }

    public float range(int progress, float min, float max) {
        // Maps a 0–100 progress linearly onto [min, max]. For example, 50 on 0–360 gives 180. Values
        // outside 0–100 are not clamped.
        return (((max - min) * ((float) progress)) / 100.0f) + min;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return super.onDoubleTap(motionEvent);
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            canvasMatrix.postTranslate(-distanceX, -distanceY);
            return true;
        }
    }


    /**
     * Declares no methods; onTouchEvent casts the stored listener to EditModeHandler to reach its
     * activity, setTouchReleased and onStickerRemoved.
     */
    public interface EditModeListener {

    }

    /**
     * Pinch zoom: each onScale post-multiplies canvasMatrix by the detector's step factor about
     * mMidPntX and mMidPntY.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            canvasMatrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(),
                    mMidPntX, mMidPntY);
            return true;
        }
    }
}
