/*
 * Draws a text callout as a cached bitmap snapshot of a StickerItemView, placed on screen through
 * canvasMatrix, and lets the user move, rotate and resize it by touch. copyBgText renders the text
 * view into bgCopyText and rebuilds rect, the snapshot bounds padded by offsetXRect/offsetYRect.
 * onDraw paints the snapshot under canvasMatrix and then recomputes the inverse matrix that
 * onTouchEvent uses to map touches into rect's coordinates for the handle hit tests. ACTION_DOWN
 * picks the handle or body that was hit, ACTION_MOVE posts a scale, a snapped rotation or a
 * translation onto canvasMatrix, and a ScaleGestureDetector adds pinch zoom. setPosition,
 * resetToSave and invertReset move canvasMatrix into and out of a root matrix's translation and
 * scale, while many setters forward text and style changes to the text view and invalidate.
 */
package live.sticker.sweet.selfies.mapping.common.delegate;

import app.editor.listener.CalloutEditListener;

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
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.exoplayer2.a.UiRefreshRunnable;
import com.applovin.exoplayer2.callbacks.ActionRunnable;

import cover.maker.face.sweet.sefies.R;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.render.motion.adapter.Position;

import app.styledtext.StickerItemView;

import helper.GeometryUtil;
import helper.StringBuilderHelper;

public class CalloutView extends View implements Serializable {
    /**
     * Lower bound on getScale() that is checked only by the corner scale handle; the pinch path in
     * ScaleListener posts its factor without consulting it.
     */
    private static final float MIN_ZOOM = 0.1f;

    private int index;
    private String mId;
    /**
     * Raw view coordinates of the latest touch, set before the event reaches the scale detector so
     * that onScale can pivot on them; it is cleared on ACTION_UP.
     */
    public float[] coorToScale;
    private boolean isScaling;
    public float mScaleFactor;
    /**
     * Last raw x and y of the pointer tracked by idFirstPoint, used to turn each ACTION_MOVE into
     * a translation delta.
     */
    public float[] previous;
    public StickerItemView autoResizeTextView;
    public boolean viewSelected = false;
    public Canvas filledCanvas;
    public Paint paintChat;
    public Bitmap bgAffterFillColor;
    public int widthView, heightView;
    /**
     * Cached result of getScale(), refreshed on every draw and scale step; the hit tests divide
     * the icon radius by it so the handles keep their on-screen size.
     */
    public float scale = 1.0f;
    public float sizeText = 50.0f;
    /**
     * Finger position at the previous scale step; each step measures against it and then moves it
     * to the current finger, so every factor is relative to the last event.
     */
    public PointF zoomStart;
    public Rect rect;
    /**
     * canvasMatrix maps the callout's local coordinates (those of rect and the snapshot) to view
     * coordinates, and invert holds its inverse as of the most recent onDraw.
     */
    public Matrix matrixRoot, invert = new Matrix(), canvasMatrix = new Matrix();
    public CalloutListener calloutListener;
    public ScaleGestureDetector scaleGestureDetector;
    public Bitmap btnDelete, btnScale, btnFlip, btnRotate;
    private Paint paintRect, paintLine;
    private float startAngle = 0.0f;
    /**
     * Scratch arrays for Matrix.getValues, shared by getScale and getMatrixRotation, so those
     * calls overwrite each other's values.
     */
    public float[] values;
    public float[] matrixValues;
    public float[] vertRoot;
    public StickerItemView textFinal;
    /**
     * Translation and per-axis scale taken from the root matrix; setPosition and invertReset apply
     * them, and resetToSave removes them.
     */
    private float translateXRoot, translateYRoot, scaleXRoot, scaleYRoot;
    private Canvas canvasCopyText;
    private Bitmap bgCopyText;
    public Context context;
    /**
     * True while a rotation is snapped to a multiple of 90 degrees; onDraw then draws the dashed
     * centre guides, and ACTION_UP clears it.
     */
    public boolean orthogonal = false;
    private int paintAlpha = 255;
    private int bgColor = Color.WHITE;
    public boolean isUnderline = false;
    private Bitmap backgroundText;
    private String textContent = "";

    private String fontName = "";
    private boolean inScale;
    private boolean inRotate;
    private boolean inFlip;
    private boolean inRect;
    private boolean inRemove;
    /**
     * Icon size in pixels, 15dp, used as the handle bitmap size, as the handle circle radius and
     * as the hit radius of each corner.
     */
    private int radiusIcon;
    private boolean lock = false;
    public int offsetY = 0;
    public int offsetX = 0;
    /**
     * Padding around the text snapshot, in local units, that rect adds on every side so the
     * handles sit outside the text.
     */
    public int offsetXRect = 0, offsetYRect = 0;
    /**
     * Set by every touch event and cleared on ACTION_UP; while it is set onDraw reuses the
     * existing snapshot instead of rendering the text view again.
     */
    public boolean isMoving = false;
    public Position position;
    private Paint calloutPaint;
    private Paint circlePaint;
    private int pointerIndex;

    public CalloutView(Context context, float scale) {
        super(context);

        this.context = context;
        this.previous = new float[2];
        this.zoomStart = new PointF();
        this.values = new float[9];
        this.matrixValues = new float[9];
        this.scaleGestureDetector = new ScaleGestureDetector(this.context, new CalloutView.ScaleListener());

        this.btnDelete = BitmapFactory.decodeResource(this.getResources(), R.drawable.wdic_delete_view);
        this.btnScale = BitmapFactory.decodeResource(this.getResources(), R.drawable.wdic_scale_view);
        this.btnFlip = BitmapFactory.decodeResource(this.getResources(), R.drawable.wdic_flip_h_);
        this.btnRotate = BitmapFactory.decodeResource(this.getResources(), R.drawable.wdic_rotate_view);
        // Icons are decoded once and then scaled to radiusIcon pixels square; drawPointCorner
        // centres them using only btnDelete's size, which is valid because all four end up the
        // same size.
        this.radiusIcon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, this.getResources().getDisplayMetrics());
        this.btnDelete = Bitmap.createScaledBitmap(this.btnDelete, this.radiusIcon, this.radiusIcon, false);
        this.btnScale = Bitmap.createScaledBitmap(this.btnScale, this.radiusIcon, this.radiusIcon, false);
        this.btnRotate = Bitmap.createScaledBitmap(this.btnRotate, this.radiusIcon, this.radiusIcon, false);
        this.btnFlip = Bitmap.createScaledBitmap(this.btnFlip, this.radiusIcon, this.radiusIcon, false);
        this.paintRect = new Paint();
        this.paintRect.setColor(Color.BLACK);
        this.paintRect.setAlpha(50);
        this.paintRect.setStyle(Paint.Style.FILL);
        // The 10dp padding is divided by the given scale so it measures 10dp on screen once
        // canvasMatrix applies that scale; for example, 30px at density 3 with scale 1.5 gives 20.
        this.offsetXRect = this.offsetYRect = (int) CommonUtils.dpToPx(context, 10.0F);
        this.offsetXRect = (int) ((float) this.offsetXRect / scale);
        this.offsetYRect = (int) ((float) this.offsetYRect / scale);
        this.createPaint();
    }

    /**
     * Rebuilds the fill, handle circle, outline and guide paints; copyBgText calls it after every
     * snapshot, so colours changed by drawRectSelected return to these defaults.
     */
    private void createPaint() {
        this.calloutPaint = new Paint();
        this.calloutPaint.setColor(this.bgColor);
        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setColor(Color.WHITE);
        this.paintLine = new Paint();
        this.paintLine.setColor(Color.WHITE);
        this.paintLine.setStyle(Paint.Style.STROKE);
        this.paintLine.setStrokeWidth(CommonUtils.dpToPx(this.context, 2.0F));
        // dashPaint is created by its field initializer, which runs before the constructor body,
        // so it is non-null here; drawOrthogonal overwrites this stroke width each time it draws.
        this.dashPaint.setColor(Color.RED);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeWidth(CommonUtils.dpToPx(this.context, .5F));
    }

    public Matrix getCanvasMatrix() {
        return this.canvasMatrix;
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Reads the matrix through atan2(values[1], values[0]) and rounds to whole degrees; for a
     * matrix rotated by postRotate(30), values[1] is -0.5 and values[0] is 0.866, so the result is
     * -30, the negated rotation.
     */
    public float getMatrixRotation(Matrix matrix) {
        matrix.getValues(matrixValues);
        return (float) Math.round(Math.atan2((double) matrixValues[1], (double) matrixValues[0]) * 57.29577951308232); // 0 - 180 | -180 - 0
    }

    /**
     * Joins the nine values of canvasMatrix in Matrix.getValues order, adding the "," separator
     * after every value except the one at index 8.
     */
    public String getMatrixString() {
        float[] matrixValues = new float[9];
        this.canvasMatrix.getValues(matrixValues);
        String matrixStr = "";

        for (int i = 0; i < 9; ++i) {
            matrixStr = StringBuilderHelper.newBuilder(matrixStr).append(String.valueOf(matrixValues[i])).toString();
            if (i != 8) {
                matrixStr = androidx.appcompat.view.StringConcat.concat(matrixStr, ",");
            }
        }

        return matrixStr;
    }

    public int getOpacity() {
        return this.autoResizeTextView.getOpacityText();
    }

    public int getPaintAlpha() {
        return this.paintAlpha;
    }

    /**
     * For a uniform scale s combined with any rotation, values[0] is s·cos and values[3] is s·sin,
     * so the root of their squares gives s; a scale of 2 rotated by 90 degrees gives values 0 and
     * 2 and returns 2.
     */
    public float getScale() {
        if (this.canvasMatrix == null) {
            return 0.0f;
        } else {
            this.canvasMatrix.getValues(this.values);
            return (float) Math.sqrt((double) (this.values[0] * this.values[0] + this.values[3] * this.values[3]));
        }
    }

    public String getSelfId() {
        return this.mId;
    }

    public String getText() {
        if (this.autoResizeTextView.getText() != null) {
            return this.autoResizeTextView.getText().toString();
        }
        return "";
    }

    /**
     * Hit test for the top-right corner in local coordinates: the GeometryUtil value is compared
     * with radiusIcon² / scale². With a 45px icon and scale 1.5 the limit is 2025 / 2.25 = 900, a
     * radius of 30 local units. A miss also clears viewSelected.
     */
    public boolean inFlip(float x, float y) {
        if (GeometryUtil.distanceSquared(y, (float) this.rect.top, y - this.rect.top, (x - this.rect.right) * (x - this.rect.right)) >= ((float) (this.radiusIcon * this.radiusIcon) / (this.scale * this.scale))) {
            this.viewSelected = false;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test as inFlip at the bottom-left corner, where drawPointCorner places the delete icon.
     */
    public boolean inRemove(float x, float y) {
        if (GeometryUtil.distanceSquared(y, (float) this.rect.bottom, y - this.rect.bottom, (x - this.rect.left) * (x - this.rect.left)) >= ((float) (this.radiusIcon * this.radiusIcon) / (this.scale * this.scale))) {
            this.viewSelected = false;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test at the top-left corner, where the rotate icon is drawn; unlike the other three hit
     * tests, this one leaves viewSelected untouched.
     */
    public boolean inRotate(float x, float y) {
        return !(GeometryUtil.distanceSquared(y, (float) this.rect.top, y - this.rect.top, (x - this.rect.left) * (x - this.rect.left)) >= (float) (this.radiusIcon * this.radiusIcon) / (this.scale * this.scale));
    }

    /**
     * Same test at the bottom-right corner, where the scale icon is drawn.
     */
    public boolean inScale(float x, float y) {
        if (GeometryUtil.distanceSquared(y, (float) this.rect.bottom, y - this.rect.bottom, (x - this.rect.right) * (x - this.rect.right)) >= ((float) (this.radiusIcon * this.radiusIcon) / (this.scale * this.scale))) {
            this.viewSelected = false;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reverses resetToSave: it translates by the root translation and then scales about vertRoot,
     * so the pair leaves canvasMatrix unchanged.
     */
    public void invertReset() {
        this.canvasMatrix.postTranslate(this.translateXRoot, this.translateYRoot);
        this.canvasMatrix.postScale(this.scaleXRoot, this.scaleYRoot, this.vertRoot[0], this.vertRoot[1]);
    }

    public boolean isHide() {
        return this.isHide;
    }

    public boolean isLock() {
        return this.lock;
    }

    /**
     * Strict comparisons, so a point exactly on an edge of rect counts as outside; the width,
     * height and scale calls here have their results discarded.
     */
    public boolean isOnRectCheck(float x, float y) {
        this.rect.width();
        this.rect.height();
        this.getScale();
        if (!(x <= (float) this.rect.left) && !(x >= (float) this.rect.right)
                && !(y <= (float) this.rect.top) && !(y >= (float) this.rect.bottom)) {
            return true;
        }
        this.viewSelected = false;
        return false;
    }

    /**
     * Returns viewSelected, so a DOWN that selects nothing returns false, and by the usual View
     * dispatch rule the rest of that gesture is then not delivered here. getAction is compared
     * without masking, so secondary-pointer actions match no case but still reach the scale
     * detector. The casts to CalloutEditListener in the DOWN, MOVE and UP paths need the listener
     * to be of that type.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.lock && !this.isHide) {
            float xMotion = motionEvent.getX();
            float yMotion = motionEvent.getY();

            float[] touchPoint = new float[2];
            touchPoint[0] = xMotion;
            touchPoint[1] = yMotion;

            // Maps the touch into rect's local space with the inverse from the last draw, so the
            // hit tests below can compare it directly with rect and the corner radii.
            this.invert.mapPoints(touchPoint);
            this.isMoving = true;
            this.coorToScale = new float[]{xMotion, yMotion};
            this.scaleGestureDetector.onTouchEvent(motionEvent);

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Records the id of the first pointer so that MOVE can find that same finger
                    // even if other pointers change the index order.
                    this.pointerIndex = motionEvent.findPointerIndex(this.idFirstPoint = motionEvent.getPointerId(0));
                    this.previous[0] = motionEvent.getX(this.pointerIndex);
                    this.previous[1] = motionEvent.getY(this.pointerIndex);
                    // All five tests run on every DOWN. inFlip, inRemove, inScale and
                    // isOnRectCheck clear viewSelected on a miss, and the assignment that follows
                    // overrides them with the body test.
                    this.inScale = this.inScale(touchPoint[0], touchPoint[1]);
                    this.inRotate = this.inRotate(touchPoint[0], touchPoint[1]);
                    this.inFlip = this.inFlip(touchPoint[0], touchPoint[1]);
                    this.inRemove = this.inRemove(touchPoint[0], touchPoint[1]);
                    this.inRect = this.isOnRectCheck(touchPoint[0], touchPoint[1]);
                    this.viewSelected = this.inRect;
                    // A delete-corner tap that is not also on the scale corner asks the activity
                    // to confirm removal, and removeRequested stops a second request while one is
                    // pending. This branch skips the gesture setup, so a later MOVE uses the
                    // previous zoomStart and centre.
                    if (!this.inScale && this.inRemove) {
                        EditActivity activity = ((CalloutEditListener) this.calloutListener).activity;
                        if (!activity.removeRequested) {
                            EditActivity.confirmRemove(activity, this);
                        }
                    } else {
                        // Stores the gesture start: zoomStart for the scale ratio, and pts as
                        // rect's centre mapped to view coordinates, which is the pivot for both
                        // scaling and rotation.
                        this.zoomStart.set(xMotion, yMotion);
                        this.pts[0] = this.rect.centerX();
                        this.pts[1] = this.rect.centerY();
                        this.canvasMatrix.mapPoints(this.pts, this.pts);
                        // pointToAngle measures clockwise on screen, and negating it puts
                        // startAngle in the same sign convention as getMatrixRotation, which is
                        // what the snapping arithmetic in MOVE relies on.
                        this.startAngle = -pointToAngle(xMotion, yMotion, this.pts[0], this.pts[1]);
                        // A tap outside the body and outside every handle reports onCalloutRemoved
                        // to the listener; any hit selects the callout and switches the listener
                        // into editing mode.
                        if (!this.inScale && !this.inRect && !this.inRotate && !this.inFlip && !this.inRemove) {
                            if (this.calloutListener != null) {
                                ((CalloutEditListener) this.calloutListener).onCalloutRemoved(this);
                            }
                        } else {
                            // Work that ActionRunnable does with code 21 runs on a new thread,
                            // while hiding the effect panel and the mode change run here on the UI
                            // thread.
                            this.viewSelected = true;
                            if (this.calloutListener != null) {
                                CalloutEditListener editListener = (CalloutEditListener) this.calloutListener;
                                new Thread(new ActionRunnable(editListener, this, 21)).start();
                                editListener.activity.hideEffectPanel();
                                editListener.onModeChanged(true);
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    ((CalloutEditListener) this.calloutListener).onTouchStateChanged(false);
                    // The scale step is the ratio of the finger's measure from the centre pts now
                    // to its measure at zoomStart: if these are 150 and 100, the callout grows by
                    // 1.5 about the centre. zoomStart then moves to the finger, so the next step
                    // is relative to this position.
                    if (this.inScale) {
                        float scaleFactor = (float) Math.sqrt(GeometryUtil.distanceSquared(yMotion, this.pts[1], yMotion - this.pts[1], (xMotion - this.pts[0]) * (xMotion - this.pts[0])));
                        float startDistance = (float) Math.sqrt(GeometryUtil.distanceSquared(this.zoomStart.y, this.pts[1], this.zoomStart.y - this.pts[1], (this.zoomStart.x - this.pts[0]) * (this.zoomStart.x - this.pts[0])));
                        scaleFactor = scaleFactor / startDistance;
                        this.scale = this.getScale();
                        // Once the matrix scale falls below MIN_ZOOM, shrinking steps (scaleFactor <= 1)
                        // are dropped and only growing steps pass, so the callout cannot collapse
                        // past that size.
                        if (this.scale < MIN_ZOOM && (this.scale >= MIN_ZOOM || scaleFactor <= 1.0f)) {
                            break;
                        }

                        this.canvasMatrix.postScale(scaleFactor, scaleFactor, this.pts[0], this.pts[1]);
                        this.zoomStart.set(xMotion, yMotion);
                        this.scale = this.getScale();
                    } else if (this.inRotate) {
                        float pointAngle = -pointToAngle(xMotion, yMotion, this.pts[0], this.pts[1]);
                        float matrixAngle = getMatrixRotation(this.canvasMatrix);
                        // Rotation is skipped only when the matrix already sits at 0, ±90 or 180
                        // degrees and the finger has moved less than 4 degrees from startAngle;
                        // this makes a snapped angle stick until the drag leaves that band.
                        if (matrixAngle != 0.0F && matrixAngle != 90.0F && matrixAngle != 180.0F && matrixAngle != -180.0F && matrixAngle != -90.0F || !(Math.abs(this.startAngle - pointAngle) < 4.0F)) {
                            // tempPointAngle is the matrix angle that rotating by startAngle -
                            // pointAngle would produce. For example, with matrixAngle -2,
                            // startAngle -100 and pointAngle -101 it is -3, which is within 4 of
                            // 0, so pointAngle becomes -98 and the rotation of -2 lands the matrix
                            // exactly on 0.
                            float tempPointAngle = matrixAngle - this.startAngle + pointAngle;
                            if (Math.abs(tempPointAngle) < 4.0F) {
                                pointAngle = this.startAngle - matrixAngle;
                                this.orthogonal = true;
                            } else if (androidx.appcompat.widget.AngleSnap.distance(matrixAngle, this.startAngle, pointAngle, 90.0f) < 4.0F) {
                                pointAngle = this.startAngle + 90.0F - matrixAngle;
                                this.orthogonal = true;
                            } else if (androidx.appcompat.widget.AngleSnap.distance(matrixAngle, this.startAngle, pointAngle, 180.0f) < 4.0F) {
                                pointAngle = this.startAngle + 180.0F - matrixAngle;
                                this.orthogonal = true;
                            } else if (androidx.appcompat.widget.AngleSnap.distance(matrixAngle, this.startAngle, pointAngle, -180.0f) < 4.0F) {
                                pointAngle = this.startAngle + -180.0F - matrixAngle;
                                this.orthogonal = true;
                            } else if (androidx.appcompat.widget.AngleSnap.distance(matrixAngle, this.startAngle, pointAngle, -90.0f) < 4.0F) {
                                pointAngle = this.startAngle + -90.0F - matrixAngle;
                                this.orthogonal = true;
                            } else {
                                this.orthogonal = false;
                            }

                            this.canvasMatrix.postRotate(this.startAngle - pointAngle, this.pts[0], this.pts[1]);
                            // startAngle takes the possibly snapped angle instead of the finger's
                            // angle; the gap between them is what the sticky check above measures
                            // on the next move.
                            this.startAngle = pointAngle;
                        } else {
                            this.orthogonal = true;
                        }

                        this.invalidate();
                    } else if (this.inRect && this.idFirstPoint >= 0) {
                        try {
                            this.pointerIndex = motionEvent.findPointerIndex(this.idFirstPoint);
                            this.canvasMatrix.postTranslate(motionEvent.getX(this.pointerIndex) - this.previous[0], motionEvent.getY(this.pointerIndex) - this.previous[1]);
                            this.previous[0] = motionEvent.getX(this.pointerIndex);
                            this.previous[1] = motionEvent.getY(this.pointerIndex);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    break;
                }
                // Ends the gesture: clears the pinch pivot and the moving flag so the next draw
                // takes a fresh snapshot, and hides the snap guides.
                case MotionEvent.ACTION_UP: {
                    this.coorToScale = null;
                    this.isMoving = false;
                    this.orthogonal = false;
                    ((CalloutEditListener) this.calloutListener).onTouchStateChanged(true);
                    break;
                }
            }

            this.invalidate();
            return this.viewSelected;
        } else {
            return false;
        }
    }

    /**
     * Five local points are mapped to view coordinates and the canvas matrix is then reset to
     * identity, so the outline and icons are drawn at a fixed pixel size whatever the zoom or
     * rotation. The outline runs top-left, top-right, bottom-right, bottom-left. Rotate, delete
     * and scale icons sit on the top-left, bottom-left and bottom-right corners, matching
     * inRotate, inRemove and inScale.
     */
    private void drawPointCorner(Canvas canvas) {
        ArrayList<float[]> arrayFloat = new ArrayList<float[]>();
        arrayFloat.add(new float[]{(float) this.rect.left, (float) this.rect.top});
        arrayFloat.add(new float[]{(float) this.rect.right, (float) this.rect.centerY()});
        arrayFloat.add(new float[]{(float) this.rect.right, (float) this.rect.bottom});
        arrayFloat.add(new float[]{(float) this.rect.right, (float) this.rect.top});
        arrayFloat.add(new float[]{(float) this.rect.left, (float) this.rect.bottom});
        for (float[] point : arrayFloat) {
            this.canvasMatrix.mapPoints(point);
        }

        canvas.setMatrix(null);

        canvas.drawLine(arrayFloat.get(0)[0], arrayFloat.get(0)[1], arrayFloat.get(3)[0], arrayFloat.get(3)[1], this.paintLine);
        canvas.drawLine(arrayFloat.get(3)[0], arrayFloat.get(3)[1], arrayFloat.get(2)[0], arrayFloat.get(2)[1], this.paintLine);
        canvas.drawLine(arrayFloat.get(2)[0], arrayFloat.get(2)[1], arrayFloat.get(4)[0], arrayFloat.get(4)[1], this.paintLine);
        canvas.drawLine(arrayFloat.get(4)[0], arrayFloat.get(4)[1], arrayFloat.get(0)[0], arrayFloat.get(0)[1], this.paintLine);

        canvas.drawCircle(arrayFloat.get(0)[0], arrayFloat.get(0)[1], (float) this.radiusIcon, this.circlePaint);
        canvas.drawBitmap(this.btnRotate, arrayFloat.get(0)[0] - this.btnDelete.getHeight() / 2, arrayFloat.get(0)[1] - this.btnDelete.getWidth() / 2, null);
        canvas.drawCircle(arrayFloat.get(4)[0], arrayFloat.get(4)[1], (float) this.radiusIcon, this.circlePaint);
        canvas.drawBitmap(this.btnDelete, arrayFloat.get(4)[0] - this.btnDelete.getHeight() / 2, arrayFloat.get(4)[1] - this.btnDelete.getHeight() / 2, null);
        canvas.drawCircle(arrayFloat.get(2)[0], arrayFloat.get(2)[1], (float) this.radiusIcon, this.circlePaint);
        canvas.drawBitmap(this.btnScale, arrayFloat.get(2)[0] - this.btnDelete.getHeight() / 2, arrayFloat.get(2)[1] - this.btnDelete.getHeight() / 2, null);
    }

    private Paint dashPaint = new Paint();

    private Path dashPathVerticalTemp = new Path();
    private Path dashPathHorizontalTemp = new Path();

    /**
     * Drawn while the canvas still carries canvasMatrix, so the lines are in local units; dividing
     * 2dp by getScale() keeps them about 2dp wide on screen. radiusArrow is 0dp, so both lines
     * span rect from edge to edge.
     */
    private void drawOrthogonal(Canvas canvas) {
        float radiusArrow = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        float widthLineCanvas = CommonUtils.dpToPx(context, 2.0f) / getScale();
        dashPaint.setStrokeWidth(widthLineCanvas);
        float[][] rectPointsDas = new float[4][2];
        rectPointsDas[0][0] = rect.centerX();
        rectPointsDas[0][1] = rect.top;
        rectPointsDas[1][0] = rect.right;
        rectPointsDas[1][1] = rect.centerY();
        rectPointsDas[2][0] = rect.centerX();
        rectPointsDas[2][1] = rect.bottom;
        rectPointsDas[3][0] = rect.left;
        rectPointsDas[3][1] = rect.centerY();

        this.dashPathVerticalTemp.reset();
        this.dashPathHorizontalTemp.reset();

        // This path is the horizontal line through centerY, from the left edge to the right edge,
        // and the next one is the vertical line through centerX.
        this.dashPathVerticalTemp.moveTo(rectPointsDas[3][0] + radiusArrow, rectPointsDas[3][1]);
        this.dashPathVerticalTemp.lineTo(rectPointsDas[1][0] - radiusArrow, rectPointsDas[1][1]);
        this.dashPathHorizontalTemp.moveTo(rectPointsDas[0][0], rectPointsDas[0][1] + radiusArrow);
        this.dashPathHorizontalTemp.lineTo(rectPointsDas[2][0], rectPointsDas[2][1] - radiusArrow);
        canvas.drawPath(this.dashPathVerticalTemp, this.dashPaint);
        canvas.drawPath(this.dashPathHorizontalTemp, this.dashPaint);
    }

    private boolean savedViewSelected;
    /**
     * Pointer id captured on ACTION_DOWN; MOVE translates only while it is non-negative.
     */
    private int idFirstPoint;

    /**
     * Drops every user transform and rebuilds the placement from the stored position and root
     * matrix through setPosition.
     */
    public void reset() {
        this.canvasMatrix.reset();
        this.setPosition(this.position, this.matrixRoot);
        this.invalidate();
    }

    /**
     * Removes the root scale about vertRoot and then the root translation, the reverse order of
     * invertReset, which returns canvasMatrix to root-free coordinates. The root fields must first
     * be filled by setCanvasRoot or setPosition.
     */
    public void resetToSave() {
        this.canvasMatrix.postScale(1.0f / this.scaleXRoot, 1.0f / this.scaleYRoot, this.vertRoot[0], this.vertRoot[1]);
        this.canvasMatrix.postTranslate(-this.translateXRoot, -this.translateYRoot);
    }

    public void setAlignment(String alignment) {
        this.autoResizeTextView.setAlign(alignment);
        this.invalidate();
    }

    public void setAutoResizeTextView(StickerItemView autoResizeTextView) {
        this.autoResizeTextView = null;
        this.autoResizeTextView = autoResizeTextView;
        this.autoResizeTextView.requestLayout();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public void setCalloutListener(CalloutListener callback) {
        this.calloutListener = callback;
    }

    /**
     * Keeps the given Matrix object itself rather than a copy, so later posts on canvasMatrix also
     * change the caller's matrix.
     */
    public void setCanvasMatrix(Matrix matrix) {
        this.canvasMatrix = matrix;
        float[] pts = new float[]{0.0f, 0.0f};
        this.canvasMatrix.mapPoints(pts);
        this.canvasMatrix.postScale(1.0f, 1.0f, pts[0], pts[1]);
    }

    /**
     * Takes translation from values[2] and values[5] and scale from values[0] and values[4], and
     * stores in vertRoot where the root matrix sends the origin, which is the pivot used by
     * invertReset and resetToSave.
     */
    public void setCanvasRoot(Matrix matrixRoot) {
        float[] matrixValues = new float[9];
        matrixRoot.getValues(matrixValues);
        this.translateXRoot = matrixValues[2];
        matrixValues = new float[9];
        matrixRoot.getValues(matrixValues);
        this.translateYRoot = matrixValues[5];
        matrixValues = new float[9];
        matrixRoot.getValues(matrixValues);
        this.scaleXRoot = matrixValues[0];
        matrixValues = new float[9];
        matrixRoot.getValues(matrixValues);
        this.scaleYRoot = matrixValues[4];
        this.vertRoot = new float[]{0.0f, 0.0f};
        matrixRoot.mapPoints(this.vertRoot);
    }

    public void setColorFill(int colorFill) {
        this.bgColor = colorFill;
        this.invalidate();
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setGravity(int gravity) {
        this.autoResizeTextView.setGravity(gravity);
        this.autoResizeTextView.requestLayout();
        this.invalidate();
    }

    public void setHeight(int height) {
        this.autoResizeTextView.setHeight(height);
        this.autoResizeTextView.requestLayout();
        this.invalidate();
    }

    public void setHide(boolean hide) {
        this.isHide = hide;
    }

    private boolean isHide = false;

    public void setId(String id) {
        this.mId = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * Unlike setPosition, this stores a copy, so later changes to the argument do not reach the
     * stored root.
     */
    public void setMatrixRoot(Matrix matrixRoot) {
        this.matrixRoot = new Matrix();
        this.matrixRoot.set(matrixRoot);
    }

    public void setOffset(float offsetY, float offsetX) {
        this.offsetY = (int) offsetY;
        this.offsetX = (int) offsetX;
    }

    public void setOpacity(int opacity) {
        this.autoResizeTextView.setOpacityText(opacity);
        this.paintAlpha = opacity;
        this.invalidate();
    }

    /**
     * Builds the placement as offset by position, then the root translation, then a scale about
     * vertRoot. With position (50,40), root translation (20,30), scale 2 and vertRoot (20,30), the
     * local origin lands at (70,70) and then at (120,110).
     */
    public void setPosition(Position position, Matrix matrixRoot) {
        // position and matrixRoot are stored only on the first call; later calls read the stored
        // matrixRoot for translation and scale but the argument for vertRoot.
        if (this.position == null) {
            this.position = position;
            this.matrixRoot = matrixRoot;
        }

        if (position != null && matrixRoot != null) {
            this.canvasMatrix.postScale(1.0f, 1.0f);
            this.translateXRoot = CommonUtils.getTranslateX(this.matrixRoot);
            this.translateYRoot = CommonUtils.getTranslateY(this.matrixRoot);
            this.scaleXRoot = CommonUtils.getScaleX(this.matrixRoot);
            this.scaleYRoot = CommonUtils.getScaleY(this.matrixRoot);
            this.canvasMatrix.postTranslate((float) position.left, (float) position.top);
            this.canvasMatrix.postTranslate(this.translateXRoot, this.translateYRoot);
            this.vertRoot = new float[]{0.0f, 0.0f};
            matrixRoot.mapPoints(this.vertRoot);
            this.canvasMatrix.postScale(this.scaleXRoot, this.scaleYRoot, this.vertRoot[0], this.vertRoot[1]);
            this.invalidate();
        } else {
            // With a null position or root, canvasMatrix simply becomes a copy of the stored root.
            this.canvasMatrix.reset();
            this.canvasMatrix.set(this.matrixRoot);
        }

    }

    /**
     * Runs 5 ms later on the view's thread and rotates about the mapped centre of widthView and
     * heightView read at that time; the integer halving turns a width of 101 into 50.
     */
    public void setRotate(float rotate) {
        this.postDelayed(() -> {
            float[] floats = new float[]{widthView / 2, heightView / 2};
            CalloutView.this.canvasMatrix.mapPoints(floats);
            CalloutView.this.canvasMatrix.postRotate(rotate, floats[0], floats[1]);
            CalloutView.this.invalidate();
        }, 5L);
    }

    /**
     * Scales about the view origin (0,0), not the callout centre, so the callout also moves toward
     * or away from that corner.
     */
    public void setScale(float scale) {
        this.canvasMatrix.postScale(scale, scale);
    }

    public void setText(String text) {
        this.autoResizeTextView.setText(text);
        this.autoResizeTextView.invalidate();
        this.postDelayed(new UiRefreshRunnable(this, 15), 200L);
    }

    public void setTextSize(int size) {
        this.autoResizeTextView.setTextSize((float) size);
        this.autoResizeTextView.requestLayout();
        this.invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.autoResizeTextView.setTypeface(typeface);
        this.autoResizeTextView.requestLayout();
        this.invalidate();
    }

    /**
     * Underlines the whole current text; for empty text the span covers 0 to 0. Because the
     * argument is a SpannableString, the overload used invalidates at once instead of scheduling
     * the delayed refresh.
     */
    public void setUnderline() {
        this.isUnderline = true;
        String text = this.getText();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        this.setText(spannableString);
    }

    public void setViewSelected(boolean viewSelected) {
        this.viewSelected = viewSelected;
    }

    public void setWidth(int width) {
        this.autoResizeTextView.setWidth(width);
        this.autoResizeTextView.requestLayout();
        this.invalidate();
    }

    public void toogleAlpha() {
        this.isHide = !this.isHide;
        this.invalidate();
    }

    /**
     * The style flags live on the text view: bold is kept both in styleString, as a "b" entry, and
     * as fake bold on its paint, and the requestLayout lets the new width take effect.
     */
    public void toogleBold() {
        StickerItemView textView = this.autoResizeTextView;
        if (textView.bold) {
            textView.bold = false;
            if (textView.styleString.contains("b")) {
                textView.removeStyleChar('b');
            }

            textView.paint.setFakeBoldText(false);
        } else {
            textView.bold = true;
            textView.styleString = androidx.appcompat.view.StringBuilderConcat.concat(new StringBuilder(), textView.styleString, "b");
            textView.paint.setFakeBoldText(true);
        }

        textView.requestLayout();
        this.invalidate();
    }

    public void toogleItatic() {
        StickerItemView textView = this.autoResizeTextView;
        if (textView.italic) {
            textView.italic = false;
            if (textView.styleString.contains("i")) {
                textView.removeStyleChar('i');
            }

            textView.paint.setTextSkewX(0.0F);
        } else {
            textView.italic = true;
            textView.styleString = androidx.appcompat.view.StringBuilderConcat.concat(new StringBuilder(), textView.styleString, "i");
            // A negative skew of -0.25 slants glyphs to the right, the usual synthetic italic when
            // no italic face is set.
            textView.paint.setTextSkewX(-0.25F);
        }

        textView.requestLayout();
        this.invalidate();
    }

    /**
     * Converts the text itself instead of setting a display flag. toString yields plain text, so
     * spans such as the one added by setUnderline are not carried over; the conversion uses the
     * default locale.
     */
    public void toogleLowerUpper() {
        if (this.autoResizeTextView.lowercase) {
            this.autoResizeTextView.lowercase = false;
            this.autoResizeTextView.setText(this.autoResizeTextView.getText().toString().toUpperCase());
        } else {
            this.autoResizeTextView.lowercase = true;
            this.autoResizeTextView.setText(this.autoResizeTextView.getText().toString().toLowerCase());
        }

        this.autoResizeTextView.requestLayout();
        this.invalidate();
    }

    public void toogleUnderline() {
        StickerItemView textView = this.autoResizeTextView;
        if (textView.underline) {
            textView.underline = false;
            if (textView.styleString.contains("u")) {
                textView.removeStyleChar('u');
            }

            // Only the underline flag changes, so fake bold and anti-aliasing stay as they are.
            textView.paint.setUnderlineText(false);
        } else {
            textView.underline = true;
            textView.styleString = androidx.appcompat.view.StringBuilderConcat.concat(new StringBuilder(), textView.styleString, "u");
            textView.paint.setUnderlineText(true);
        }

        textView.requestLayout();
        this.invalidate();
    }

    public void translateX(int x) {
        this.canvasMatrix.postTranslate((float) x, 0.0F);
        this.invalidate();
    }

    public void translatey(int y) {
        this.canvasMatrix.postTranslate(0.0F, (float) y);
        this.invalidate();
    }

    /**
     * Renders the text view's background image into a bitmap of the padded view size using the
     * matrix from CommonUtils.centerCropMatrix. onDraw calls it again whenever the cached bitmap
     * is missing or its width no longer equals widthView.
     */
    public void updateBackground() {
        this.backgroundText = Bitmap.createBitmap(this.widthView, this.heightView, Bitmap.Config.ARGB_8888);
        Matrix matrix = CommonUtils.centerCropMatrix(new Rect(0, 0, this.widthView, this.heightView), this.autoResizeTextView.getBackgroundBitmap());
        Canvas canvas = new Canvas(this.backgroundText);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(this.autoResizeTextView.getBackgroundBitmap(), 0.0F, 0.0F, null);
        this.invalidate();
    }

    public void setText(SpannableString text) {
        this.autoResizeTextView.setText(text);
        this.invalidate();
    }

    /**
     * Static entry point that takes a fresh snapshot of the given callout and redraws it.
     */
    public static void refreshCopiedText(CalloutView calloutText) {
        calloutText.copyAndRedraw();
    }

    private void copyAndRedraw() {
        this.copyBgText();
        this.invalidate();
    }

    /**
     * Pads the snapshot size by offsetXRect/offsetYRect on each side: a 200×80 snapshot with 10
     * padding gives rect (-10,-10,210,90), widthView 220 and heightView 100.
     */
    private void createRect(int widthRect, int heightRect) {
        this.rect = new Rect(-this.offsetXRect, -this.offsetYRect, widthRect + this.offsetXRect, heightRect + this.offsetYRect);
        this.widthView = this.rect.right - this.rect.left;
        this.heightView = this.rect.bottom - this.rect.top;
    }

    private float[] pts = new float[2];
    public boolean inCircleSkew;

    /**
     * Snapshots only when the text view's height is between 1 and 9999, so an unmeasured or very
     * large view keeps the previous snapshot and rect.
     */
    private void copyBgText() {
        if (this.autoResizeTextView.getHeight() > 0 && this.autoResizeTextView.getHeight() < 10000) {
            // The bitmap is larger than the text view by offsetX and offsetY. rect then follows
            // from this size, so those offsets also widen the selection box and move its handles.
            this.bgCopyText = Bitmap.createBitmap(this.autoResizeTextView.getWidth() + this.offsetX, this.autoResizeTextView.getHeight() + this.offsetY, Bitmap.Config.ARGB_8888);
            this.canvasCopyText = new Canvas(this.bgCopyText);
            this.autoResizeTextView.draw(this.canvasCopyText);
            this.createRect(this.bgCopyText.getWidth(), this.bgCopyText.getHeight());
            this.createPaint();
        }

    }

    /**
     * Nothing is drawn until the text view has a measured size. The text snapshot is drawn from a
     * temporary copy that is recycled straight away, and bgCopyText itself stays cached for the
     * next draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.autoResizeTextView.getWidth() > 0 && this.autoResizeTextView.getHeight() > 0) {
            if (!this.isMoving) {
                this.copyBgText();
            }

            // From here the canvas draws in local coordinates, so the snapshot's origin and rect's
            // inner edges line up, and the background at (-offsetXRect,-offsetYRect) covers the
            // padding.
            canvas.setMatrix(this.canvasMatrix);
            Paint paint = new Paint();
            if (this.autoResizeTextView.getBackgroundBitmap() != null) {
                if (this.backgroundText == null || this.backgroundText.getWidth() != this.widthView) {
                    this.updateBackground();
                }

                paint.setAlpha(this.autoResizeTextView.getAlphaBackground());
                canvas.drawBitmap(this.backgroundText, (float) (-this.offsetXRect), (float) (-this.offsetYRect), paint);
            }

            // The background above is drawn before this check, so hiding affects only the text
            // snapshot and the selection overlay.
            if (this.isHide) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(this.paintAlpha);
            }

            if (this.bgCopyText != null && !this.bgCopyText.isRecycled()) {
                Bitmap bmp = Bitmap.createBitmap(this.bgCopyText);
                canvas.drawBitmap(bmp, 0.0F, 0.0F, paint);
                bmp.recycle();
            }

            if (this.canvasMatrix != null) {
                // The inverse is refreshed on every draw, and onTouchEvent maps touches with
                // whatever inverse the last draw left.
                this.canvasMatrix.invert(this.invert);
            }

            this.scale = this.getScale();
            if (this.orthogonal) {
                this.drawOrthogonal(canvas);
            }

            // Selection draws the tinted box, but the corner handles only while unlocked, which
            // matches onTouchEvent ignoring touches on a locked callout.
            if (this.viewSelected && !this.isHide) {
                if (this.rect != null) {
                    this.drawRectSelected(canvas);
                    if (!this.lock) {
                        this.drawPointCorner(canvas);
                    }
                }
            }

        }
    }

    /**
     * setColor also replaces the paint alpha with the colour's own, so the tint alpha has to be
     * set after it.
     */
    private void drawRectSelected(Canvas canvas) {
        if (this.lock) {
            this.paintRect.setColor(Color.RED);
            this.paintRect.setAlpha(20);
            this.paintLine.setColor(Color.RED);
        } else {
            this.paintRect.setColor(Color.BLACK);
            this.paintRect.setAlpha(50);
            this.paintLine.setColor(Color.WHITE);
        }

        canvas.drawRect(this.rect, this.paintRect);
    }

    /**
     * Renders the text view at its current size into a new bitmap; if that width or height is 0,
     * Bitmap.createBitmap throws.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(this.autoResizeTextView.getWidth(), this.autoResizeTextView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.autoResizeTextView.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the clockwise angle on screen (y grows downward) from the positive x axis, in whole
     * degrees from 0 to 359: right of centre is 0, below 90, left 180, above 270, and (cx+10,
     * cy+10) gives 45. A point equal to the centre matches no branch and returns 0.
     */
    public static int pointToAngle(float x, float y, float centerX, float centerY) {
        int angle = 0;
        double deg = 0.0D;
        if (x >= centerX && y < centerY) {
            deg = (double) (x - centerX) / (double) (centerY - y);
            angle = (int) Math.toDegrees(Math.atan(deg)) + 270;
        } else if (x > centerX && y >= centerY) {
            deg = (double) (y - centerY) / (double) (x - centerX);
            angle = (int) Math.toDegrees(Math.atan(deg));
        } else if (x <= centerX && y > centerY) {
            deg = (double) (centerX - x) / (double) (y - centerY);
            angle = (int) Math.toDegrees(Math.atan(deg)) + 90;
        } else if (x < centerX && y <= centerY) {
            deg = (double) (centerY - y) / (double) (centerX - x);
            angle = (int) Math.toDegrees(Math.atan(deg)) + 180;
        }

        return angle;
    }

    public void addParrent(ViewGroup parrent) {
        parrent.addView(this);
        parrent.addView(this.autoResizeTextView);
    }

    /**
     * Projects m onto the line through a and b and returns the projected distance from a divided
     * by the length of ab. For a (0,0), b (10,10) and m (10,0), the projection is (5,5) and the
     * result is √50/√200 = 0.5. A vertical ab compares y differences only, and if a equals b the
     * divisor is zero and the result is NaN.
     */
    private double getScaleFromABM(float[] a, float[] b, float[] m) {
        double scale = 0.0D;
        if (a[0] == b[0]) {
            scale = Math.sqrt(Math.pow((double) (m[1] - a[1]), 2.0D)) / Math.sqrt(Math.pow((double) (b[1] - a[1]), 2.0D));
        } else {
            double m_i = (double) ((b[1] - a[1]) / (b[0] - a[0]));
            double a_i = (double) a[1] - (double) a[0] * m_i;
            double[] p = new double[2];
            p[0] = ((double) m[0] + m_i * (double) m[1] - m_i * a_i) / (m_i * m_i + 1.0D);
            p[1] = m_i * p[0] + a_i;
            scale = Math.sqrt(Math.pow(p[0] - (double) a[0], 2.0D) + Math.pow(p[1] - (double) a[1], 2.0D)) / Math.sqrt(Math.pow((double) (b[0] - a[0]), 2.0D) + Math.pow((double) (b[1] - a[1]), 2.0D));
        }

        return scale;
    }

    /**
     * Linear interpolation by percent: 25 percent between 10 and 30 gives 15.
     */
    public float range(int percentage, float start, float end) {
        return (end - start) * (float) percentage / 100.0F + start;
    }

    /**
     * Scans every pixel through getPixel and keeps the bounding box of pixels with a non-zero
     * alpha byte. Opaque pixels only at (3,2) and (7,5) yield a 5×4 bitmap cut from (3,2). A fully
     * transparent bitmap leaves maxX at -1, so it returns null.
     */
    public Bitmap cropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); ++y) {
            for (int x = 0; x < sourceBitmap.getWidth(); ++x) {
                int alpha = sourceBitmap.getPixel(x, y) >> 24 & 255;
                if (alpha > 0) {
                    if (x < minX) {
                        minX = x;
                    }

                    if (x > maxX) {
                        maxX = x;
                    }

                    if (y < minY) {
                        minY = y;
                    }

                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }

        if (maxX >= minX && maxY >= minY) {
            return Bitmap.createBitmap(sourceBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
        } else {
            return null;
        }
    }

    public StickerItemView getAutoResizeTextView() {
        return this.autoResizeTextView;
    }

    /**
     * Callbacks from onTouchEvent: onModeChanged(true) when a handle or the body is hit,
     * onCalloutRemoved when a tap hits none of them, and onTouchStateChanged with false on each
     * move and true on release.
     */
    public interface CalloutListener {
        void onModeChanged(boolean editing);

        void onCalloutRemoved(CalloutView calloutView);

        void onTouchStateChanged(boolean released);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        /**
         * Pinch zoom posts the detector's per-event factor about coorToScale, the primary
         * pointer's raw coordinates, which onTouchEvent sets before passing the event to the
         * detector. Unlike the corner scale handle, this path is not limited by MIN_ZOOM.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            CalloutView.this.isScaling = true;
            CalloutView.this.mScaleFactor = detector.getScaleFactor();
            CalloutView.this.pts[0] = CalloutView.this.coorToScale[0];
            CalloutView.this.pts[1] = CalloutView.this.coorToScale[1];
            CalloutView.this.mScaleFactor = detector.getScaleFactor();
            CalloutView.this.canvasMatrix.postScale(CalloutView.this.mScaleFactor, CalloutView.this.mScaleFactor, CalloutView.this.pts[0], CalloutView.this.pts[1]);
            return true;
        }
    }

}
