/*
 * Runs an editor screen that composes one picture from a background bitmap, an optional effect
 * bitmap drawn over it at an adjustable alpha, and stacked text (CalloutView) and image
 * (StickerView) layers. onCreate gets the starting bitmap from the source named in the "file"
 * extra. initEditor then builds the canvas, restores the layers and wires the panels to listener
 * objects; baseBitmap must be set before it runs. The canvasViews list holds the layer order:
 * buildLayerItems fills it from the container and refreshCanvasOrder pushes it back. Saving either
 * flattens everything into a gallery PNG or writes JSON plus per-layer files keyed by fresh ids.
 */
package live.sticker.sweet.selfies.footer.stack;

import app.editor.listener.ClickActionListener;
import app.editor.listener.AlphaBackgroundListener;
import app.editor.listener.BaseActivity;
import app.editor.listener.BorderOpacityListener;
import app.editor.listener.ButtonClickListener;
import app.editor.listener.ToolClickListener;
import app.editor.listener.CalloutEditListener;
import app.editor.listener.CalloutMoveDownListener;
import app.editor.listener.CalloutMoveLeftListener;
import app.editor.listener.CalloutMoveRightListener;
import app.editor.listener.CalloutMoveUpListener;
import app.editor.listener.DialogActionListener;
import app.editor.listener.ColorPickListener;
import app.editor.listener.DialogClickListener;
import app.editor.listener.EditModeHandler;
import app.editor.listener.EffectSelectListener;
import app.editor.listener.EmptyColorListener;
import app.editor.listener.ActivityHolderListener;
import app.editor.listener.ItemSelectListener;
import app.editor.listener.TemplateApplyListener;
import app.editor.listener.LineSpacingSeekListener;
import app.editor.listener.MediaScanCompletedListener;
import app.editor.listener.PanelVisibilityRunnable;
import app.editor.listener.RemoveViewDialogListener;
import app.editor.listener.ScrollVisibilityListener;
import app.editor.listener.BlurShadowListener;
import app.editor.listener.ShadowOpacityListener;
import app.editor.listener.SpacingSeekListener;
import app.editor.listener.StickerAlphaListener;
import app.editor.listener.StickerHueListener;
import app.editor.listener.StickerMoveDownListener;
import app.editor.listener.StickerMoveLeftListener;
import app.editor.listener.StickerMoveRightListener;
import app.editor.listener.StickerMoveUpListener;
import app.editor.listener.NoOpDialogListener;
import app.editor.listener.StrokeSizeListener;
import app.editor.listener.StyleSelectListener;
import app.editor.listener.TextInputConfirmListener;
import app.editor.listener.TextOpacityListener;
import app.editor.listener.TextResetClickListener;
import app.editor.listener.ToolbarActionRunnable;
import app.editor.listener.ToolbarClickListener;
import app.editor.listener.ToolbarVisibilityRunnable;

import a.ViewUtils;

import cover.maker.face.sweet.sefies.R;

import network.RetrofitClient;
import ads.AdMediationHelper;
import templates.TextBackgroundAdapter;
import app.download.PackDownloadCallback;
import app.download.TemplateDownloader;
import fonts.FontAdapter;
import layers.LayerListAdapter;
import n5.FileStore;
import app.color.ColorSwatchAdapter;
import app.fragment.StickerFragment;
import picker.PhotoPickCallback;
import app.camera.CameraHelper;
import u3.AssetPaths;
import api.TemplateApiService;
import v3.CanvasBaseView;
import w3.LayerTouchCallback;
import frame.editor.FrameEditorActivity;
import app.styledtext.StickerItemView;
import effects.EffectAdapter;
import z1.GalleryClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.UiRefreshRunnable;
import com.applovin.impl.mediation.debugger.c_2;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.animator.utils.ButtonLongPress;
import live.sticker.sweet.selfies.animator.utils.dragswipe.TemplateEdit;
import live.sticker.sweet.selfies.frames.itemclick.ui.LayerItem;
import live.sticker.sweet.selfies.gallery.widget.model.TemplateBuilder;
import live.sticker.sweet.selfies.mapping.common.db.LayoutEdit;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.presenter.coroutines.LayoutSave;
import live.sticker.sweet.selfies.render.motion.adapter.Position;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends BaseActivity {
    public static final int defaultMode;
    public TextView controlsTab;
    public TextView fontsTab;
    public TextView colorTab;
    public TextView opacityTab;
    public TextView shadowTab;
    public TextView borderTab;
    public TextView backgroundTextTab;
    public ImageButton alignLeftButton;
    public ImageButton alignCenterButton;
    public ImageButton alignRightButton;
    public ImageButton lowerCaseButton;
    public ImageButton upperCaseButton;
    public ImageButton underlineButton;
    public ImageButton italicButton;
    public ButtonLongPress upButton;
    public ButtonLongPress downButton;
    public ButtonLongPress leftButton;
    public ButtonLongPress rightButton;
    public ImageButton moveUpFontButton;
    public ImageButton moveDownFontButton;
    public ImageButton layerButton;
    public ButtonLongPress upImageButton;
    public ButtonLongPress downImageButton;
    public ButtonLongPress rightImageButton;
    public ButtonLongPress leftImageButton;
    public RelativeLayout bodyLayout;
    public RelativeLayout containerTextImageLayout;
    public RelativeLayout layerLayout;
    public RelativeLayout footerTextLayout;
    public ConstraintLayout footerImageLayout;
    public ConstraintLayout controlsLayout;
    public RelativeLayout fontsLayout;
    public LinearLayout colorLayout;
    public ConstraintLayout opacityLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout shadowLayout;
    public ImageButton backButton;
    public LinearLayout borderLayout;
    public ImageButton saveButton;
    public LinearLayout aboveLayout;
    public ConstraintLayout textButton;
    public LinearLayout belowLayout;
    public ConstraintLayout stickerButton;
    public LinearLayout lockLayout;
    public ConstraintLayout imageButton;
    public LinearLayout resetLayout;
    public ConstraintLayout effectButton;
    public ConstraintLayout lockAllLayout;
    public ConstraintLayout editButton;
    public ConstraintLayout resetAllLayout;
    public ConstraintLayout copyButton;
    public ImageView lockAllImage;
    public ConstraintLayout backgroundButton;
    public TextView lockAllLabel;
    public ConstraintLayout replaceButton;
    public RecyclerView layerRecyclerView;
    public LayerListAdapter layerAdapter;
    /**
     * One entry per layer, built by buildLayerItems in container child order together with
     * canvasViews, so the same index names a layer in both lists and selectedIndex addresses both.
     */
    public List<LayerItem> layerItems;
    /**
     * Callout and sticker children of the container, in drawing order: index 0 is drawn first and
     * the last entry ends up on top. saveEditedImage paints in this order, so this list decides
     * what covers what in the saved picture.
     */
    public List<View> canvasViews;
    /**
     * Container children that are neither callouts nor stickers; refreshCanvasOrder re-adds them
     * after all layers.
     */
    public List<View> otherViews;
    /**
     * Position of the selected layer in canvasViews and layerItems, or -1 for none. Any touch on
     * the canvas resets it to -1, and clearSelectionExcept supplies it when a sticker is picked.
     */
    public int selectedIndex = -1;
    public LinearLayout optionLayerLayout;
    public ImageView lockImage;
    public TextView lockLabel;
    public ImageButton moreOptionLayerButton;
    public RecyclerView fontRecycler;
    public FontAdapter fontAdapter;
    public List<String> fontNames;
    public RecyclerView colorRecycler;
    public ColorSwatchAdapter colorAdapter;
    public List<String> colorNames;
    public LinearLayoutManager colorLayoutManager;
    public ImageButton pickerButton;
    public SeekBar spaceSeek;
    public SeekBar lineHeightSeek;
    public SeekBar opacitySeek;
    public SeekBar opacityImageSeek;
    public SeekBar hueSeek;
    public SeekBar blurShadowSeek;
    public SeekBar opacityShadowSeek;
    public SeekBar sizeBorderSeek;
    public SeekBar opacityBorderSeek;
    public RecyclerView shadowRecycler;
    public ColorSwatchAdapter shadowAdapter;
    public ImageButton pickerShadowButton;
    public RecyclerView borderRecycler;
    public ColorSwatchAdapter borderAdapter;
    public ImageButton pickerBorderButton;
    public RecyclerView backgroundColorRecycler;
    public RecyclerView backgroundImageRecycler;
    public List<String> stickerPaths;
    public TextBackgroundAdapter backgroundImageAdapter;
    public ColorSwatchAdapter backgroundColorAdapter;
    public LinearLayoutManager backgroundColorLayoutManager;
    public ImageButton pickerBackgroundButton;
    public SeekBar opacityBackgroundSeek;
    public RelativeLayout effectLayout;
    public RecyclerView effectRecycler;
    public EffectAdapter effectAdapter;
    public List<String> effectNames;
    public SeekBar opacityEffectSeek;
    public ImageView scrollRightImage;
    public ImageView scrollLeftImage;
    public ImageButton upDownFooterButton;
    public HorizontalScrollView menuScrollView;
    public TemplateEdit templateEdit;
    public EditCanvasView canvasView;
    /**
     * Background that the whole edit is sized from: the flattened output, new sticker placement
     * and the canvas fit all read its width and height.
     */
    public Bitmap baseBitmap;
    /**
     * Copy of the bitmap the canvas started with, made in initCanvasView and recycled in
     * onDestroy.
     */
    public Bitmap backupBitmap;
    public int screenWidth;
    public int screenHeight;
    public ImageView stickerIcon;
    public ImageView effectIcon;
    public CalloutView selectedCallout;
    /**
     * The sticker branch of selectView sets selectedCallout to null when it stores a sticker here,
     * so that path never leaves both selected.
     */
    public StickerView selectedSticker;
    public CalloutView.CalloutListener calloutListener;
    public StickerView.EditModeListener stickerEditListener;
    public View rootView;
    public LayerListAdapter.ItemSelectCallback layerSelectListener;
    public int marginPx;
    public List<TextTemplate> textTemplates;
    public List<TextTemplate> loadedTextTemplates;
    public boolean hasChanges = false;
    /**
     * Chooses what a picked photo does: 124 adds it as a new sticker, 125 replaces the selected
     * sticker's bitmap, and any other value drops it. Read by onActivityResult and
     * LoadingCallback.
     */
    public int pickTarget;
    public List<ImageTemplate> imageTemplates;
    public List<ImageTemplate> loadedImageTemplates;
    /**
     * Overlay drawn over the background with the canvas view's alpha, both on screen and in
     * saveEditedImage; null means no effect.
     */
    public Bitmap effectBitmap;
    public String backgroundPath;
    public LayoutSave layoutSave;
    /**
     * Value of the "file" extra. "custom", "color" and "json_save" pick fixed branches, and any
     * other value is treated as a template to download. It also decides how createTextView reads
     * spacing and line values.
     */
    public String sourceType;
    public TextView stickerLabel;
    public TextView effectLabel;
    public boolean pendingSave;
    public LottieAnimationView loadingAnimation;
    public Dialog loadingDialog;
    public Handler handler;
    /**
     * Divisor for raw template line values in createTextView: 80 becomes 20.
     */
    public float lineScale = 4.0F;
    /**
     * Divisor for raw template spacing values in createTextView: 550 becomes 0.5.
     */
    public float spacingScale = 1100.0F;
    public boolean removeRequested;
    /**
     * File name of the preview PNG that saveEditedImage writes in preview mode.
     */
    public String previewName;
    public boolean footerCollapsed = false;
    public boolean optionLayerHidden = false;
    /**
     * Height in pixels taken by the banner: 50dp when a network is available, else 0.
     * initCanvasView subtracts it from the height the background is fitted into.
     */
    public int adHeight;
    public FrameEditorActivity frameFragment;
    /**
     * Limit passed to CommonUtils.scaleDown for every picked or added sticker bitmap.
     */
    public int maxBitmapSize = 1000;
    public StickerFragment stickerFragment;
    public List<Object> savedItems = new ArrayList<>();
    public List<Object> savedLayers = new ArrayList<>();

    static {
        defaultMode = 0;
    }

    /**
     * Deselects every layer except the currently selected callout or sticker and returns the
     * index of the selected one.
     */
    public static int clearSelectionExcept(EditActivity activity) {
        // Starts at 0, so when neither selected view is found in canvasViews the caller gets 0
        // rather than -1. Example: with views [callout A, sticker B, callout C] and
        // selectedSticker B, A and C are deselected and 1 is returned.
        int selectedIndex = 0;
        for (int i = 0; i < activity.canvasViews.size(); i++) {
            View view = activity.canvasViews.get(i);
            if (view instanceof CalloutView) {
                if (view != activity.selectedCallout) {
                    ((CalloutView) view).viewSelected = false;
                    // runOnUiThread runs the refresh at once when already on the UI thread and
                    // queues it otherwise, so this method can be called from either thread.
                    activity.runOnUiThread(new UiRefreshRunnable(view, 16));
                    continue;
                }
            } else {
                // Views of neither kind are skipped and never change the result.
                if (!(view instanceof StickerView)) {
                    continue;
                }
                if (view != activity.selectedSticker) {
                    ((StickerView) view).viewSelected = false;
                    activity.runOnUiThread(new UiRefreshRunnable(view, 16));
                    continue;
                }
            }
            // Reached only for the selected view itself; if it were listed twice, the later index
            // would win.
            selectedIndex = i;
        }
        return selectedIndex;
    }

    /**
     * Renders the background, effect and all layers into one bitmap. In preview mode the result is
     * written to the preview folder and "" is returned; otherwise it is stored in the gallery and
     * the content uri (or null) is returned.
     */
    public static String saveEditedImage(EditActivity activity, boolean preview) {
        // The output takes the background's width, height and config, and everything below is
        // drawn onto it.
        Bitmap bitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(), activity.baseBitmap.getHeight(),
                activity.baseBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Bitmap baseBitmap = activity.baseBitmap;
        String savedUri = null;
        canvas.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        Bitmap effect = activity.effectBitmap;
        if (effect != null) {
            // paintAlpha gets its alpha set only in EditCanvasView.onDraw, so the saved effect
            // uses the alpha of the last on-screen draw.
            canvas.drawBitmap(effect, 0.0f, 0.0f, activity.canvasView.getPaintAlpha());
        }
        activity.savedLayers.clear();
        activity.savedItems.clear();
        for (int i = 0; i < activity.canvasViews.size(); i++) {
            View view = activity.canvasViews.get(i);
            if (view instanceof CalloutView) {
                CalloutView callout = (CalloutView) view;
                // Selection flags are cleared before drawing. resetToSave and invertReset bracket
                // the draw of the layer into a fresh bitmap that is then laid over the result, so
                // keep each resetToSave paired with its invertReset around the draw.
                callout.setSelected(false);
                callout.setViewSelected(false);
                callout.resetToSave();
                // One background-sized bitmap is allocated per layer on every save.
                Bitmap layerBitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(), activity.baseBitmap.getHeight(),
                        activity.baseBitmap.getConfig());
                callout.draw(new Canvas(layerBitmap));
                canvas.drawBitmap(layerBitmap, 0.0f, 0.0f, null);
                callout.invertReset();
            } else if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                sticker.setSelected(false);
                sticker.setViewSelected(false);
                sticker.resetToSave();
                Bitmap layerBitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(), activity.baseBitmap.getHeight(),
                        activity.baseBitmap.getConfig());
                sticker.draw(new Canvas(layerBitmap));
                canvas.drawBitmap(layerBitmap, 0.0f, 0.0f, null);
                sticker.invertReset();
            }
        }
        String result;
        // Preview mode writes into the app's private edited/preview folder and returns "" whether
        // or not the write succeeded.
        if (preview) {
            result = "";
            if (bitmap != null) {
                File dir = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/preview/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String fileName = activity.previewName + "";
                File file = new File(dir, fileName);
                // An earlier preview of the same name is deleted first, so the file holds only
                // this render.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    // PNG is lossless and ignores the quality argument; 100 is passed anyway.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (bitmap != null) {
                // Gallery mode: the name is "cm" plus the current time in milliseconds, so two
                // saves a millisecond apart get different names.
                String fileName = "cm" + System.currentTimeMillis() + ".png";
                String folder = "/" + activity.getString(R.string.saved_folder);
                Uri uri = null;
                try {
                    ContentValues values = new ContentValues();
                    // "_display_name" and "mime_type" are the MediaStore columns for the file name
                    // and type.
                    values.put("_display_name", fileName);
                    values.put("mime_type", "image/png");
                    // The folder under Pictures is created up front for both branches below.
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File dir = new File(picturesDir, folder);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String key;
                    String value;
                    // From API 29 the row gets a relative path (Pictures plus the folder) and
                    // MediaStore places the file; older versions get an absolute "_data" path to
                    // the same folder.
                    if (Build.VERSION.SDK_INT >= 29) {
                        key = "relative_path";
                        value = Environment.DIRECTORY_PICTURES + folder;
                    } else {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                + folder, fileName);
                        key = "_data";
                        value = file.getAbsolutePath();
                    }
                    values.put(key, value);
                    // insert returns null when no row can be created; then nothing is written and
                    // null is returned.
                    uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    if (uri != null) {
                        OutputStream stream = null;
                        try {
                            stream = activity.getContentResolver().openOutputStream(uri);
                            bitmap.compress(format, 100, stream);
                            stream.flush();
                        } catch (Exception e) {
                            // a failed write means no saved image
                            uri = null;
                        } finally {
                            // The stream is closed in finally whether or not compress succeeded.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the setup or the insert also ends in a null result.
                    Log.v("JvL", "Android11 save Error: " + e.getLocalizedMessage());
                    uri = null;
                }
                // Success returns the content uri as a string; every failure path leaves savedUri
                // null.
                if (uri != null) {
                    savedUri = uri.toString();
                }
            }
            result = savedUri;
        }
        return result;
    }

    /**
     * Sets removeRequested before the dialog appears. The dialog can't be dismissed by back or an
     * outside touch, so only Yes, handled by RemoveViewDialogListener, or No closes it.
     */
    public static void confirmRemove(EditActivity activity, View view) {
        activity.removeRequested = true;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(activity.getResources().getString(R.string.remove_tittle));
        dialog.setCancelable(false);
        dialog.setPositiveButton("Yes", new RemoveViewDialogListener(activity, view));
        dialog.setNegativeButton("No", new DialogClickListener(activity, 2));
        dialog.show();
    }

    /**
     * Touches views, so it runs on the UI thread after baseBitmap, sourceType, handler and all
     * views are set; for saved layouts LoadLayoutTask.onPostExecute calls it.
     */
    public void initEditor() {
        // Both layer listeners are created first because every callout and sticker added below is
        // handed one of them.
        calloutListener = new CalloutEditListener(this);
        stickerEditListener = new EditModeHandler(this);
        // setOnScrollChangeListener needs API 23; older devices get the scroll arrows hidden
        // instead.
        if (Build.VERSION.SDK_INT > 22) {
            menuScrollView.setOnScrollChangeListener(new ScrollVisibilityListener(this));
        } else {
            scrollLeftImage.setVisibility(View.INVISIBLE);
            scrollRightImage.setVisibility(View.INVISIBLE);
        }
        // Each seek bar gets its own listener class holding this activity.
        opacityEffectSeek.setOnSeekBarChangeListener(new AlphaChangeListener(this));
        blurShadowSeek.setOnSeekBarChangeListener(new BlurShadowListener(this));
        opacityBackgroundSeek.setOnSeekBarChangeListener(new AlphaBackgroundListener(this));
        sizeBorderSeek.setOnSeekBarChangeListener(new StrokeSizeListener(this));
        opacityBorderSeek.setOnSeekBarChangeListener(new BorderOpacityListener(this));
        opacityShadowSeek.setOnSeekBarChangeListener(new ShadowOpacityListener(this));
        spaceSeek.setOnSeekBarChangeListener(new SpacingSeekListener(this));
        lineHeightSeek.setOnSeekBarChangeListener(new LineSpacingSeekListener(this));
        opacitySeek.setOnSeekBarChangeListener(new TextOpacityListener(this));
        opacityImageSeek.setOnSeekBarChangeListener(new StickerAlphaListener(this));
        hueSeek.setOnSeekBarChangeListener(new StickerHueListener(this));
        // A click handler is identified by the listener class and code together: the same code
        // means different actions in ButtonClickListener, ToolbarClickListener and
        // ToolClickListener.
        moreOptionLayerButton.setOnClickListener(new ButtonClickListener(this, 9));
        upDownFooterButton.setOnClickListener(new ToolbarClickListener(this, 10));
        bodyLayout.setOnClickListener(new ToolClickListener(this, 10));
        pickerBorderButton.setOnClickListener(new ButtonClickListener(this, 11));
        pickerBackgroundButton.setOnClickListener(new ToolbarClickListener(this, 11));
        backButton.setOnClickListener(new ToolClickListener(this, 11));
        saveButton.setOnClickListener(new ButtonClickListener(this, 12));
        imageButton.setOnClickListener(new ToolbarClickListener(this, 12));
        layerButton.setOnClickListener(new ToolClickListener(this, 12));
        textButton.setOnClickListener(new ButtonClickListener(this, 13));
        stickerButton.setOnClickListener(new ToolbarClickListener(this, 9));
        effectButton.setOnClickListener(new ToolClickListener(this, 9));
        backgroundButton.setOnClickListener(new ButtonClickListener(this, 10));
        // The canvas must exist before layers are added, because sticker and text placement read
        // canvasView.getCanvasMatrix().
        initCanvasView(baseBitmap);
        // Custom and color sources start with no layers; only templates and saved layouts bring
        // any.
        if (!sourceType.equals("custom") && !sourceType.equals("color")) {
            // The loaded lists are emptied first, so a second call does not double their entries.
            if (!loadedImageTemplates.isEmpty()) {
                loadedImageTemplates.clear();
            }
            if (sourceType.equals("json_save")) {
                // Saved image layers are placed by their stored matrix string. Their position is
                // the bitmap's own bounds at the origin, e.g. 0,0,400,300 for a 400x300 sticker,
                // and the matrix moves it.
                for (int i=0; i<layoutSave.getImageTemplates().size(); i++) {
                    ImageTemplate imageTemplate = layoutSave.getImageTemplates().get(i);
                    loadedImageTemplates.add(imageTemplate);
                    Bitmap b = imageTemplate.getBitmap();
                    Position pos = new Position(0f, 0f, b.getWidth(), b.getHeight());
                    imageTemplate.setPosition(pos);
                    restoreImageSticker(imageTemplate, CommonUtils.stringToMatrix(imageTemplate.matrix), b);
                }
            } else {
                // Template image layers use the template's own position, mapped through the canvas
                // matrix.
                imageTemplates = templateEdit.getImageTemplateList();
                if (imageTemplates!=null) {
                    for (int i=0; i<imageTemplates.size(); i++) {
                        addImageSticker(imageTemplates.get(i), canvasView.getCanvasMatrix());
                        loadedImageTemplates.add(imageTemplates.get(i));
                    }
                }
            }
            if (!loadedTextTemplates.isEmpty()) {
                loadedTextTemplates.clear();
            }
            if (sourceType.equals("json_save")) {
                // Saved text layers go through addTextTemplateWithDefaults, which also restores
                // shadow, stroke and background settings and the stored default; template text
                // goes through addTextTemplate with its position.
                textTemplates = layoutSave.getTextTemplates();
                if (textTemplates!=null) {
                    for (int i=0; i<textTemplates.size(); i++) {
                        addTextTemplateWithDefaults(textTemplates.get(i), CommonUtils.stringToMatrix(textTemplates.get(i).matrix), i, false);
                        loadedTextTemplates.add(textTemplates.get(i));
                    }
                }
            } else {
                textTemplates = templateEdit.getTextTemplateList();
                if (textTemplates!=null) {
                    for (int i=0; i<textTemplates.size(); i++) {
                        addTextTemplate(textTemplates.get(i), canvasView.getCanvasMatrix(), i, false);
                        loadedTextTemplates.add(textTemplates.get(i));
                    }
                }
            }
        } else {
            // With no layers, the layer panel and text footer are hidden, and a runnable runs
            // 300ms later, the same time the panel slide takes.
            hideLayerPanel();
            hideFooterText();
            handler.postDelayed(new PanelVisibilityRunnable(this, 0), 300L);
        }
        // marginPx starts as 4dp in screen pixels and is divided by the canvas scale to get bitmap
        // pixels: at scale 0.5, 12px becomes 24.
        marginPx = (int)(marginPx / CommonUtils.getScale(canvasView.getCanvasMatrix()));
        layerSelectListener = new ItemSelectListener(this);
        // The layer list is built only once; later changes go through refreshLayerList, which
        // reuses this adapter.
        if (layerItems == null || layerAdapter == null) {
            layerItems = buildLayerItems(containerTextImageLayout);

            layerAdapter = new LayerListAdapter(layerItems);
            layerAdapter.callback = layerSelectListener;
            // Reverse layout with stack-from-end shows item 0 at the bottom, so the last canvas
            // view, drawn on top, is listed at the top.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
            layoutManager.setStackFromEnd(true);
            layerAdapter.layoutManager = layoutManager;
            layerRecyclerView.setLayoutManager(layoutManager);
            layerRecyclerView.setAdapter(layerAdapter);

            // Drag and swipe gestures on the list are routed to LayerTouchCallback through
            // ItemTouchHelper.
            LayerTouchCallback callback = new LayerTouchCallback(layerAdapter);
            new ItemTouchHelper(callback).attachToRecyclerView(layerRecyclerView);
        }
        // Names come from the fonts asset folder, then from the downloaded font folder, and a name
        // present in both appears twice. Both reads share one try, so if listing the assets
        // throws, the downloaded fonts are skipped too.
        List<String> allFonts = new ArrayList<>();
        try {
            String[] fontList = getAssets().list("fonts");
            for (int i=0; i<fontList.length; i++) {
                allFonts.add(fontList[i]);
            }
            // File.list returns null when the folder is missing, hence the check.
            String[] files = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/font/").list();
            if (files!=null) {
                for (int j=0; j<files.length; j++) {
                    allFonts.add(files[j]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.fontNames = allFonts;
        fontAdapter = new FontAdapter(allFonts);
        fontAdapter.listener = new StyleSelectListener(this, 2);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        fontAdapter.layoutManager = fontLayoutManager;
        fontRecycler.setLayoutManager(fontLayoutManager);
        fontRecycler.setAdapter(fontAdapter);
        String[] colorList = getResources().getStringArray(R.array.color);
        List<String> allColors = new ArrayList<>();
        // One color list backs four adapters (text, shadow, border and text background), with
        // "none" at index 0 ahead of the resource colors.
        colorNames = allColors;
        allColors.add("none");
        for (int i=0; i<colorList.length; i++) {
            colorNames.add(colorList[i]);
        }
        colorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        colorAdapter = new ColorSwatchAdapter(colorNames);
        // Text and background swatches report to StyleSelectListener codes 0 and 1. Shadow and
        // border swatches use ColorPickListener modes 1 and 2, the same listener class the color
        // picker dialog uses.
        colorAdapter.listener = new StyleSelectListener(this, 0);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setAdapter(colorAdapter);

        shadowAdapter = new ColorSwatchAdapter(colorNames);
        shadowAdapter.listener = new ColorPickListener(this, 1);
        LinearLayoutManager shadowLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        shadowRecycler.setLayoutManager(shadowLayoutManager);
        shadowRecycler.setAdapter(shadowAdapter);

        borderAdapter = new ColorSwatchAdapter(colorNames);
        borderAdapter.listener = new ColorPickListener(this, 2);
        LinearLayoutManager borderLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        borderRecycler.setLayoutManager(borderLayoutManager);
        borderRecycler.setAdapter(borderAdapter);

        backgroundColorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        backgroundColorAdapter = new ColorSwatchAdapter(colorNames);
        backgroundColorAdapter.listener = new StyleSelectListener(this, 1);
        backgroundColorRecycler.setLayoutManager(backgroundColorLayoutManager);
        backgroundColorRecycler.setAdapter(backgroundColorAdapter);

        List<String> bgFiles = new ArrayList<>();
        try {
            // Entries are stored as asset paths (folder, separator, name), and "none" is inserted
            // at index 0 after the loop.
            String[] bgAssets = getAssets().list(AssetPaths.BACKGROUND_DIR);
            for (int i=0; i<bgAssets.length; i++) {
                bgFiles.add(AssetPaths.BACKGROUND_DIR + File.separator + bgAssets[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerPaths = bgFiles;
        bgFiles.add(0, "none");
        backgroundImageAdapter = new TextBackgroundAdapter(stickerPaths);
        backgroundImageAdapter.listener = new EffectSelectListener(this, 1);

        backgroundImageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backgroundImageRecycler.setAdapter(backgroundImageAdapter);

        List<String> effectFiles = new ArrayList<>();
        try {
            // Effect entries are bare file names from the effect asset folder, with "none" put
            // first.
            String[] assetFiles = getAssets().list("effect");
            for (String file : assetFiles) {
                effectFiles.add(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        effectNames = effectFiles;
        effectFiles.add(0, "none");
        effectAdapter = new EffectAdapter(effectNames);
        effectAdapter.listener = new EffectSelectListener(this, 2);
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        effectRecycler.setAdapter(effectAdapter);
        // Hidden again because nothing is selected yet after loading.
        hideFooterText();
        aboveLayout.setOnClickListener(new ButtonClickListener(this, 0));
        belowLayout.setOnClickListener(new ToolClickListener(this, 3));
        lockLayout.setOnClickListener(new ToolbarClickListener(this, 6));
        lockAllLayout.setOnClickListener(new ToolClickListener(this, 6));
        resetAllLayout.setOnClickListener(new ButtonClickListener(this, 7));
        resetLayout.setOnClickListener(new ToolbarClickListener(this, 7));
        pickerShadowButton.setOnClickListener(new ToolClickListener(this, 7));
        pickerButton.setOnClickListener(new ButtonClickListener(this, 8));
        upImageButton.setClickListener(new StickerMoveUpListener(this));
        downImageButton.setClickListener(new StickerMoveDownListener(this));
        rightImageButton.setClickListener(new StickerMoveRightListener(this));
        leftImageButton.setClickListener(new StickerMoveLeftListener(this));
        copyButton.setOnClickListener(new ToolbarClickListener(this, 8));
        replaceButton.setOnClickListener(new ToolClickListener(this, 8));
        moveUpFontButton.setOnClickListener(new ToolbarClickListener(this, 0));
        moveDownFontButton.setOnClickListener(new ToolClickListener(this, 0));
        controlsTab.setOnClickListener(new ButtonClickListener(this, 1));
        fontsTab.setOnClickListener(new ToolbarClickListener(this, 1));
        colorTab.setOnClickListener(new ToolClickListener(this, 1));
        opacityTab.setOnClickListener(new ButtonClickListener(this, 2));
        shadowTab.setOnClickListener(new ToolbarClickListener(this, 2));
        borderTab.setOnClickListener(new ToolClickListener(this, 2));
        backgroundTextTab.setOnClickListener(new ButtonClickListener(this, 3));
        upButton.setClickListener(new CalloutMoveUpListener(this));
        downButton.setClickListener(new CalloutMoveDownListener(this));
        rightButton.setClickListener(new CalloutMoveRightListener(this));
        leftButton.setClickListener(new CalloutMoveLeftListener(this));
        alignLeftButton.setOnClickListener(new ToolbarClickListener(this, 3));
        alignCenterButton.setOnClickListener(new ButtonClickListener(this, 4));
        alignRightButton.setOnClickListener(new ToolbarClickListener(this, 4));
        upperCaseButton.setOnClickListener(new ToolClickListener(this, 4));
        italicButton.setOnClickListener(new ButtonClickListener(this, 5));
        underlineButton.setOnClickListener(new ToolbarClickListener(this, 5));
        lowerCaseButton.setOnClickListener(new ToolClickListener(this, 5));
        editButton.setOnClickListener(new ButtonClickListener(this, 6));
        // Re-adds the container children in canvasViews order, followed by otherViews, so the
        // layer order just built is also the drawing order.
        refreshCanvasOrder();
        controlsLayout.setVisibility(View.VISIBLE);
        ViewUtils.setTextColorRes(this, R.color.selected_text, this.controlsTab);
        // The controls tab starts active, and a runnable runs half a second later.
        handler.postDelayed(new ToolbarActionRunnable(this, 1), 500L);
        // Three panel states come back from the "mySharePereferences" file: option_layer true
        // keeps the option strip hidden, footer true keeps the footer collapsed, and a layer value
        // of 0 shows the layer panel.
        optionLayerHidden = getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false);
        if (optionLayerHidden) {
            hideOptionLayer();
        } else {
            showOptionLayer();
        }
        footerCollapsed = getSharedPreferences("mySharePereferences", 0).getBoolean("footer", false);
        if (footerCollapsed) {
            collapseFooter();
        } else {
            expandFooter();
        }
        if (getSharedPreferences("mySharePereferences", 0).getInt("layer", 0) == 0) {
            showLayerPanel();
        } else {
            hideLayerPanel();
        }
    }

    /**
     * Builds a hidden text view from the template's string fields. It throws NumberFormatException
     * on unparseable rotate, spacing or line values, and IllegalArgumentException on a color that
     * Color.parseColor can't read.
     */
    public final StickerItemView createTextView(TextTemplate textTemplate) {
        String text = textTemplate.getContent();
        float size = textTemplate.getSizeText();
        String colorString = textTemplate.getColor();
        String fontName = textTemplate.getFonts();
        String style = textTemplate.getStyle();
        String space = textTemplate.getSpacing();
        String line = textTemplate.getLineHeight();
        String align = textTemplate.getAlign();
        String rotateAngle = textTemplate.getRotate();
        int opacityBorder = textTemplate.getOpacityStroke();
        int stroke = textTemplate.getSizeStroker();
        int colorBorder = textTemplate.getColorStroker();
        Typeface typeface = null;
        // Asset fonts first, then the downloaded font folder.
        if (!fontName.isEmpty()) {
            typeface = loadTypeface(fontName);
        }
        StickerItemView calloutAutoResize = new StickerItemView(this, typeface);
        calloutAutoResize.setDefaultTextTemplate(textTemplate);
        calloutAutoResize.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        calloutAutoResize.setOpacityBorder(opacityBorder);
        calloutAutoResize.setSizeStroke(stroke);
        calloutAutoResize.setColorStroke(colorBorder);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the template size is used as raw pixels.
        calloutAutoResize.setTextSize(0, size * 1.0f);
        if (!rotateAngle.isEmpty()) {
            // The stored angle is applied negated: "30" rotates by -30.
            calloutAutoResize.setRotate(-Float.parseFloat(rotateAngle));
        }
        if (!style.isEmpty()) {
            // Style is a letter set: "u" means underline, "b" or "B" means bold, and "i" means
            // italic. setFlags sets the underline flag alone and drops the paint's other
            // flags.
            if (style.contains("u")) {
                calloutAutoResize.styleString = calloutAutoResize.styleString + "u";
                calloutAutoResize.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                calloutAutoResize.underline = true;
                calloutAutoResize.requestLayout();
            }
            if (style.contains("b") || style.contains("B")) {
                calloutAutoResize.setBold(true);
            }
            if (style.contains("i")) {
                calloutAutoResize.setItatic(true);
            }
        }
        if (!space.isEmpty()) {
            // Example: a saved layout's "0.8" stays 0.8, while a template's "550" becomes 550/1100
            // = 0.5; a saved value above 1.5 is divided as well.
            float spacing = Float.parseFloat(space);
            // saved layouts keep the scaled value, templates store the raw one
            if (sourceType.contains("json_save") && spacing <= 1.5f) {
                calloutAutoResize.setSpacing(spacing);
            } else {
                calloutAutoResize.setSpacing(spacing / spacingScale);
            }
        }
        if (!line.isEmpty()) {
            // Same rule for line height: a saved "40" stays 40 and a template's "80" becomes 80/4
            // = 20; saved values above 100 are divided by 4.
            float lineValue = Float.parseFloat(line);
            if (sourceType.contains("json_save") && lineValue <= 100.0f) {
                calloutAutoResize.setLine(lineValue);
            } else {
                calloutAutoResize.setLine(lineValue / lineScale);
            }
        }
        calloutAutoResize.setText(text);
        if (!align.isEmpty()) {
            // Letters are tested in the order l, c, r in either case, so "lc" ends up left; a
            // value with none of them leaves the alignment unset.
            if (align.contains("l") || align.contains("L")) {
                calloutAutoResize.setAlign("l");
            } else if (align.contains("c") || align.contains("C")) {
                calloutAutoResize.setAlign("c");
            } else if (align.contains("r") || align.contains("R")) {
                calloutAutoResize.setAlign("r");
            }
        } else {
            // With no align value, Gravity.LEFT is used instead of an alignment letter.
            calloutAutoResize.setGravity(Gravity.LEFT);
        }
        // "none" maps to color 0, fully transparent, and the string itself is kept as "none".
        if (colorString.equals("none")) {
            calloutAutoResize.setColor(0);
            calloutAutoResize.setColorString("none");
        } else {
            calloutAutoResize.setColor(Color.parseColor(colorString));
            calloutAutoResize.setColorString(colorString);
        }
        calloutAutoResize.setVisibility(View.INVISIBLE);
        return calloutAutoResize;
    }

    /**
     * Keeps a copy of the starting bitmap and adds the canvas to bodyLayout. A saved layout reuses
     * its stored matrix; otherwise the bitmap is fitted into the screen width and into the screen
     * height minus 112dp and the banner.
     */
    public final void initCanvasView(Bitmap bitmap) {
        backupBitmap = Bitmap.createBitmap(bitmap);
        canvasView = new EditCanvasView(this, bitmap);
        canvasView.setPathBackground(backgroundPath);
        if (sourceType.equals("json_save")) {
            Matrix matrix = CommonUtils.stringToMatrix(layoutSave.getPipMatrix());
            canvasView.setMatrixSetup(matrix);
        } else {
            // Example: a 1920px-high screen at density 3 with a 150px banner leaves 1920 - 336 -
            // 150 = 1434px of height.
            canvasView.setMatrixSetup(CommonUtils.fitMatrix(bitmap, screenWidth,
                    (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112.0f, getResources().getDisplayMetrics())) - adHeight));
        }
        bodyLayout.addView(canvasView);
    }

    /**
     * Hidden layers can't be selected: a tap on one clears all selection and reports the current
     * selection as removed.
     */
    public final void selectView(View view) {
        if (view instanceof CalloutView) {
            CalloutView callout = (CalloutView) view;
            if (callout.isHide()) {
                deselectAll();
                if (selectedCallout != null) {
                    ((CalloutEditListener) calloutListener).onCalloutRemoved(selectedCallout);
                    return;
                }
                return;
            }
            CalloutEditListener eventHandler = (CalloutEditListener) calloutListener;
            // For callouts, a thread is started for the tapped callout, the effect panel is closed
            // and edit mode is switched on. The highlight then goes to selectedCallout as it
            // stands, because this branch does not set that field, unlike the sticker branch.
            new Thread(new com.applovin.exoplayer2.callbacks.ActionRunnable(eventHandler, callout, 21)).start();
            eventHandler.activity.hideEffectPanel();
            ((CalloutEditListener) calloutListener).onModeChanged(true);
            if (selectedCallout != null) {
                selectedCallout.viewSelected = true;
                selectedCallout.invalidate();
                return;
            }
            return;
        }
        if (view instanceof StickerView) {
            StickerView sticker = (StickerView) view;
            if (sticker.isHide()) {
                deselectAll();
                if (selectedSticker != null) {
                    ((EditModeHandler) stickerEditListener).onStickerRemoved(selectedSticker);
                    return;
                }
                return;
            }
            // For stickers, the selection is set here directly: the callout is cleared, the
            // sticker is stored, other layers are unmarked and selectedIndex is updated, all
            // before edit mode is switched on.
            EditModeHandler editHandler = (EditModeHandler) stickerEditListener;
            EditActivity activity = editHandler.activity;
            activity.selectedCallout = null;
            activity.selectedSticker = sticker;
            activity.selectedIndex = clearSelectionExcept(activity);
            editHandler.activity.hideEffectPanel();
            ((EditModeHandler) stickerEditListener).onStickerModeChanged(true);
            selectedSticker.viewSelected = true;
            selectedSticker.invalidate();
        }
    }

    /**
     * Every view in canvasViews that is not a callout is handled as a sticker; both footers are
     * hidden afterwards.
     */
    public final void deselectAll() {
        for (int i = 0; i < canvasViews.size(); i++) {
            View view = canvasViews.get(i);
            if (view instanceof CalloutView) {
                ((CalloutView) view).viewSelected = false;
                view.invalidate();
            } else {
                ((StickerView) view).viewSelected = false;
                view.invalidate();
            }
        }
        hideFooterText();
        hideFooterImage();
    }

    /**
     * All three icons are reset before one is marked, but only when the alignment string holds l,
     * c or r; otherwise they are left as they were.
     */
    public final void updateAlignmentIcons() {
        if (selectedCallout != null) {
            String align = selectedCallout.getAutoResizeTextView().getAlignPain();
            if (align.contains("l")) {
                resetAlignIcons();
                alignLeftButton.setImageResource(R.drawable.wdic_align_left_selected);
            } else if (align.contains("c")) {
                resetAlignIcons();
                alignCenterButton.setImageResource(R.drawable.wdic_align_center_selected);
            } else if (align.contains("r")) {
                resetAlignIcons();
                alignRightButton.setImageResource(R.drawable.wdic_align_right_selected);
            }
        }
    }

    public final void updateStyleIcons() {
        if (selectedCallout != null) {
            // Icons follow the selected callout's flags; upperCaseButton shows the bold state.
            StickerItemView item = selectedCallout.getAutoResizeTextView();
            if (item.lowercase) {
                lowerCaseButton.setImageResource(R.drawable.wdic_lowercase);
            } else {
                lowerCaseButton.setImageResource(R.drawable.wdic_lower_selected);
            }
            if (!item.underline) {
                underlineButton.setImageResource(R.drawable.wdic_under);
            } else {
                underlineButton.setImageResource(R.drawable.wdic_under_selected);
            }
            if (!item.bold) {
                upperCaseButton.setImageResource(R.drawable.wdic_bold);
            } else {
                upperCaseButton.setImageResource(R.drawable.wdic_bold_selected);
            }
            if (!item.italic) {
                italicButton.setImageResource(R.drawable.wdic_italic);
            } else {
                italicButton.setImageResource(R.drawable.wdic_italic_selected);
            }
        }
    }

    /**
     * Seek bars run 0..100, so each value is mapped from its own range: spacing 0..1.5, line
     * -20..100, opacities 0..255, blur and stroke 0..50. Example: a line value of 40 gives (40 +
     * 20) * 100 / 120 = 50.
     */
    public final void updateSeekBarsFromText() {
        if (selectedCallout != null) {
            spaceSeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getSpace(), 0.0f, 1.5f));
            lineHeightSeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getLine(), -20.0f, 100.0f));
            opacitySeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getOpacityText(), 0.0f, 255.0f));
            blurShadowSeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getBlurShadow(), 0.0f, 50.0f));
            opacityShadowSeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getOpacityShadow(), 0.0f, 255.0f));
            sizeBorderSeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getSizeStroke(), 0.0f, 50.0f));
            opacityBorderSeek.setProgress((int) toPercent(selectedCallout.getAutoResizeTextView().getOpacityBorder(), 0.0f, 255.0f));
        }
    }

    /**
     * A selected callout takes precedence, and the sticker is then not checked. A locked layer
     * shows the Unlock action and hides its footer, so its editing controls are out of reach until
     * it is unlocked.
     */
    public final void updateLockIcon() {
        if (selectedCallout != null) {
            if (selectedCallout.isLock()) {
                lockImage.setImageResource(R.drawable.wdic_unlock);
                lockLabel.setText("Unlock");
                hideFooterText();
                return;
            } else {
                lockImage.setImageResource(R.drawable.wdic_is_lock);
                lockLabel.setText("Lock");
                showFooterText();
                return;
            }
        }
        if (selectedSticker != null) {
            if (selectedSticker.getLock()) {
                lockImage.setImageResource(R.drawable.wdic_unlock);
                lockLabel.setText("Unlock");
                hideFooterImage();
                return;
            } else {
                lockImage.setImageResource(R.drawable.wdic_is_lock);
                lockLabel.setText("Lock");
                showFooterImage();
                return;
            }
        }
    }

    /**
     * Acts only while the sticker fragment is showing, and returns the sticker tab to its
     * unselected look.
     */
    public final void closeStickerFragment() {
        if (this.stickerFragment != null && this.stickerFragment.isVisible()) {
            this.stickerFragment.close();
            ViewUtils.setTextColorRes(this, R.color.white, stickerLabel);
            stickerIcon.setImageResource(R.drawable.wdic_sticker);
        }
    }

    /**
     * The new bitmap goes into the selected sticker and into the thumbnail at selectedIndex, so
     * selectedIndex must point at that sticker's layer item.
     */
    public final void applyStickerBitmap(Bitmap bitmap) {
        Bitmap normalized = CommonUtils.scaleDown(bitmap, maxBitmapSize);
        if (selectedSticker != null) {
            selectedSticker.setStickerBitap(normalized);
        }
        layerItems.get(selectedIndex).setThumbnail(normalized);
        layerAdapter.selectItem(selectedIndex);
    }

    /**
     * Opening the asset is only a probe: an IOException means there is no asset of that name, so
     * the downloaded font folder is tried. The result is null when neither has the font.
     */
    public final Typeface loadTypeface(String fontName) {
        Typeface typeface;
        try {
            getAssets().open("fonts/" + fontName);
            typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
        } catch (IOException e) {
            File file = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/font/" + fontName);
            typeface = file.exists() ? Typeface.createFromFile(file) : null;
        }
        return typeface;
    }

    public void hideAllPanels() {
        controlsLayout.setVisibility(View.INVISIBLE);
        fontsLayout.setVisibility(View.INVISIBLE);
        colorLayout.setVisibility(View.INVISIBLE);
        opacityLayout.setVisibility(View.INVISIBLE);
        shadowLayout.setVisibility(View.INVISIBLE);
        borderLayout.setVisibility(View.INVISIBLE);
        backgroundLayout.setVisibility(View.INVISIBLE);
        effectLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the option strip and its toggle button right by the strip width plus 10dp over 300ms;
     * the runnable runs after 50ms.
     */
    public final void hideOptionLayer() {
        optionLayerLayout.animate().translationX(0.0f).start();
        optionLayerLayout.animate().translationX(CommonUtils.dpToPx(this, 10.0f) + optionLayerLayout.getWidth()).setDuration(300L).start();
        moreOptionLayerButton.animate().translationX(0.0f).start();
        moreOptionLayerButton.animate().translationX(CommonUtils.dpToPx(this, 10.0f) + optionLayerLayout.getWidth()).setDuration(300L).start();
        moreOptionLayerButton.postDelayed(new ToolbarActionRunnable(this, 2), 50L);
    }

    /**
     * Reverse of hideOptionLayer: both views jump to the offset, then slide back to 0 over 300ms.
     */
    public final void showOptionLayer() {
        optionLayerLayout.animate().translationX(CommonUtils.dpToPx(this, 10.0f) + optionLayerLayout.getWidth()).start();
        optionLayerLayout.animate().translationX(0.0f).setDuration(300L).start();
        moreOptionLayerButton.animate().translationX(CommonUtils.dpToPx(this, 10.0f) + optionLayerLayout.getWidth()).start();
        moreOptionLayerButton.animate().translationX(0.0f).setDuration(300L).start();
        moreOptionLayerButton.postDelayed(new ToolbarVisibilityRunnable(this, 2), 50L);
    }

    /**
     * The offset is the panel width plus the layer button height. The panel and the lock-all and
     * reset-all buttons jump left by it, then slide in over 300ms.
     */
    public final void showLayerPanel() {
        layerLayout.setVisibility(View.VISIBLE);
        float offset = layerLayout.getWidth() + layerButton.getHeight();
        layerLayout.animate().translationX(-offset).setDuration(0L).start();
        layerLayout.animate().translationX(0.0f).setDuration(300L).start();
        if (lockAllLayout.getVisibility() == View.INVISIBLE) {
            lockAllLayout.setVisibility(View.VISIBLE);
            resetAllLayout.setVisibility(View.VISIBLE);
        }
        resetAllLayout.animate().translationX(-offset).setDuration(0L).start();
        resetAllLayout.animate().translationX(0.0f).setDuration(300L).start();
        lockAllLayout.animate().translationX(-offset).setDuration(0L).start();
        lockAllLayout.animate().translationX(0.0f).setDuration(300L).start();
    }

    /**
     * Runs only while the panel is visible. Canvas and body stop taking clicks, and a runnable
     * runs once the 300ms slide ends.
     */
    public final void hideLayerPanel() {
        if (layerLayout.getVisibility() != View.INVISIBLE) {
            float offset = layerLayout.getWidth() + layerButton.getHeight();
            layerLayout.animate().translationX(0.0f).setDuration(0L).start();
            layerLayout.animate().translationX(-offset).setDuration(300L).start();
            canvasView.setClickable(false);
            bodyLayout.setClickable(false);
            layerLayout.postDelayed(new ToolbarVisibilityRunnable(this, 3), 300L);
            lockAllLayout.animate().translationX(0.0f).setDuration(0L).start();
            lockAllLayout.animate().translationX(-offset).setDuration(300L).start();
            resetAllLayout.animate().translationX(0.0f).setDuration(0L).start();
            resetAllLayout.animate().translationX(-offset).setDuration(300L).start();
        }
    }

    public final void hideEffectPanel() {
        effectLayout.setVisibility(View.INVISIBLE);
        ViewUtils.setTextColorRes(this, R.color.white, effectLabel);
        effectIcon.setImageResource(R.drawable.wdic_effect);
    }

    /**
     * Both footers and the toggle move down by the text footer's height; the image footer uses
     * that height too.
     */
    public final void collapseFooter() {
        footerTextLayout.animate().translationY(0.0f).start();
        footerTextLayout.animate().translationY(footerTextLayout.getHeight()).setDuration(300L).start();
        footerImageLayout.animate().translationY(0.0f).start();
        footerImageLayout.animate().translationY(footerTextLayout.getHeight()).setDuration(300L).start();
        upDownFooterButton.animate().translationY(0.0f).start();
        upDownFooterButton.animate().translationY(footerTextLayout.getHeight()).setDuration(300L).start();
        upDownFooterButton.postDelayed(new ToolbarVisibilityRunnable(this, 1), 50L);
    }

    public final void expandFooter() {
        footerTextLayout.animate().translationY(footerTextLayout.getHeight()).start();
        footerTextLayout.animate().translationY(0.0f).setDuration(300L).start();
        footerImageLayout.animate().translationY(footerTextLayout.getHeight()).start();
        footerImageLayout.animate().translationY(0.0f).setDuration(300L).start();
        upDownFooterButton.animate().translationY(footerTextLayout.getHeight()).start();
        upDownFooterButton.animate().translationY(0.0f).setDuration(300L).start();
        upDownFooterButton.postDelayed(new PanelVisibilityRunnable(this, 1), 50L);
    }

    /**
     * Only one footer shows at a time; the toggle button shows with either.
     */
    public final void showFooterText() {
        footerImageLayout.setVisibility(View.INVISIBLE);
        footerTextLayout.setVisibility(View.VISIBLE);
        upDownFooterButton.setVisibility(View.VISIBLE);
    }

    public final void showFooterImage() {
        footerImageLayout.setVisibility(View.VISIBLE);
        footerTextLayout.setVisibility(View.INVISIBLE);
        upDownFooterButton.setVisibility(View.VISIBLE);
    }

    public final void hideFooterText() {
        footerTextLayout.setVisibility(View.INVISIBLE);
        upDownFooterButton.setVisibility(View.INVISIBLE);
    }

    public final void hideFooterImage() {
        footerImageLayout.setVisibility(View.INVISIBLE);
        upDownFooterButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Skipped when the dialog is already showing or the activity is finishing. The window
     * background is cleared after show, once the window exists.
     */
    public void showLoading() {
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
            loadingAnimation.playAnimation();
            loadingDialog.getWindow().setBackgroundDrawable(null);
        }
    }

    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingAnimation.cancelAnimation();
        }
    }

    /**
     * The template's id and position go to addCalloutView, which places the callout at that
     * position.
     */
    public final void addTextTemplate(TextTemplate txtTem, Matrix matrix, int pos, boolean clearStickerText) {
        StickerItemView sticker = createTextView(txtTem);
        sticker.setDefaultTextTemplate(txtTem);
        addCalloutView(txtTem.getId(), sticker, txtTem.getPosition(), matrix, txtTem.getFonts(), pos, clearStickerText);
    }

    /**
     * A width of 0 means the text view is not laid out yet; then only the bitmap is stored and no
     * refresh is posted.
     */
    public final void applyBackgroundBitmap(Bitmap bitmap) {
        selectedCallout.getAutoResizeTextView().setBackgroundBitmap(bitmap);
        if (selectedCallout.getAutoResizeTextView().getWidth() == 0) {
            return;
        }
        runOnUiThread(new ToolbarActionRunnable(this, 3));
    }

    /**
     * canvasViews and otherViews are cleared and refilled in child order, and items are added in
     * step with canvasViews, so one index names a layer in both.
     */
    public final List<LayerItem> buildLayerItems(ViewGroup layoutParent) {
        List<LayerItem> items = new ArrayList<>();
        canvasViews.clear();
        otherViews.clear();
        for (int index = 0; index < layoutParent.getChildCount(); index++) {
            View view = layoutParent.getChildAt(index);
            LayerItem item = new LayerItem();
            if (view instanceof CalloutView) {
                CalloutView calloutView = (CalloutView) view;
                item.setTitle(calloutView.getText());
                item.setView(calloutView);
                items.add(item);
                canvasViews.add(calloutView);
            } else if (!(view instanceof StickerView)) {
                otherViews.add(view);
            } else {
                StickerView stickerView = (StickerView) view;
                Bitmap thumb = stickerView.getStickerBitmap();
                // OPTIONS_RECYCLE_INPUT recycles the input. The sticker bitmap is therefore copied
                // first, so only the copy is recycled.
                item.setThumbnail(ThumbnailUtils.extractThumbnail(thumb.copy(thumb.getConfig(), true), 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                items.add(item);
                item.setView(stickerView);
                canvasViews.add(stickerView);
            }
        }
        return items;
    }

    /**
     * Connects on construction and disconnects once the scan completes.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public String mimeType;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File file, String mimeType) {
            this.path = file.getAbsolutePath();
            this.mimeType = mimeType;
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Uses the static scanFile with this activity as context; its completion listener
            // receives this instance.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{this.path}, new String[]{this.mimeType}, new MediaScanCompletedListener(this));
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.scanner.disconnect();
        }
    }

    /**
     * Maps a value in min..max to 0..100: 127.5 in 0..255 gives 50.
     */
    public float toPercent(float value, float min, float max) {
        return ((value - min) * 100.0f) / (max - min);
    }

    /**
     * Inverse of toPercent: 50 in 0..255 gives 127.5.
     */
    public float fromPercent(int percent, float min, float max) {
        return (((max - min) * percent) / 100.0f) + min;
    }

    /**
     * Rebuilds the items from the container and points the adapter at the new list. With
     * isSelected, the last layer, the top one, is selected and scrolled to.
     */
    public final void refreshLayerList(boolean isSelected) {
        layerItems.clear();
        layerItems = buildLayerItems(containerTextImageLayout);

        layerAdapter.items = layerItems;
        layerAdapter.notifyDataSetChanged();
        if (isSelected) {
            int currPos = layerItems.size() - 1;
            selectView(layerItems.get(currPos).getView());
            layerAdapter.selectItem(currPos);
            layerAdapter.layoutManager.scrollToPositionWithOffset(currPos, 0);
        }
    }

    /**
     * Removing and re-adding every child is what applies a new order, and otherViews always end up
     * above all layers.
     */
    public final void refreshCanvasOrder() {
        containerTextImageLayout.removeAllViews();
        for (View textView : canvasViews) {
            containerTextImageLayout.addView(textView);
        }
        for (View otherView : otherViews) {
            containerTextImageLayout.addView(otherView);
        }
    }

    /**
     * Example: [A, B, C] with from 0 and to 2: remove(2) gives [A, B], add(2, A) gives [A, B, A],
     * remove(0) gives [B, A], and add(0, C) gives [C, B, A]. Equal indexes leave the list
     * unchanged.
     */
    public final void swapLayers(int fromIndex, int toIndex) {
        View fromView = canvasViews.get(fromIndex);
        View toView = canvasViews.get(toIndex);
        canvasViews.remove(toIndex);
        canvasViews.add(toIndex, fromView);
        canvasViews.remove(fromIndex);
        canvasViews.add(fromIndex, toView);
        refreshCanvasOrder();
    }

    public final void resetAlignIcons() {
        alignRightButton.setImageResource(R.drawable.wdic_align_right);
        alignCenterButton.setImageResource(R.drawable.wdic_align_center);
        alignLeftButton.setImageResource(R.drawable.wdic_align_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On RESULT_OK only three request codes are handled: 232 hands the intent to CameraHelper,
        // which reports to LoadingCallback; 323 loads the captured bitmap; 87 replaces the
        // background.
        super.onActivityResult(requestCode, resultCode, data);
        // Code 141 passes up to this activity's caller and closes it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 232) {
                showLoading();
                CameraHelper.handlePickedImage(this, data, new LoadingCallback());
                return;
            } else if (requestCode == 323) {
                try {
                    showLoading();
                    // The loading dialog is dismissed on both success and failure.
                    Bitmap bitmap = CameraHelper.loadRotatedBitmap(this);
                    if (pickTarget == 124) {
                        addImageFromBitmap(bitmap);
                    } else if (pickTarget == 125) {
                        applyStickerBitmap(bitmap);
                    }
                    dismissLoading();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    return;
                }
            } else if (requestCode == 87) {
                String fileName = data.getStringExtra("file");
                if (fileName != null) {
                    // "colorBackground" gives a new bitmap of the same size filled with the color
                    // extra. Any other value reads tmp.jpg and stretches it to the current size,
                    // ignoring its aspect ratio, so layer placement keeps fitting.
                    if (fileName.equals("colorBackground")) {
                        baseBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
                        Canvas canvas = new Canvas(baseBitmap);
                        int color = data.getIntExtra("color", -1);
                        canvas.drawColor(color);
                        canvasView.setBitmap(baseBitmap);
                        canvasView.invalidate();
                    } else {
                        try {
                            FileInputStream fileInputStream = openFileInput("tmp.jpg");
                            Bitmap bsource = BitmapFactory.decodeStream(fileInputStream);
                            baseBitmap = Bitmap.createScaledBitmap(bsource, baseBitmap.getWidth(), baseBitmap.getHeight(), false);
                            canvasView.setBitmap(baseBitmap);
                            canvasView.invalidate();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
    }

    /**
     * Receives a photo picked from the gallery (request 232) for the sticker layers.
     */
    public final class LoadingCallback implements PhotoPickCallback {
        public final EditActivity activity = EditActivity.this;

        @Override
        public void onImageLoaded(Bitmap bitmap) {
            // Same dispatch on pickTarget as request 323.
            if (pickTarget == 124) {
                addImageFromBitmap(bitmap);
            } else if (pickTarget == 125) {
                applyStickerBitmap(bitmap);
            }
            handler.postDelayed(new UiRefreshRunnable(this, 17), 100L);
        }

        @Override
        public void onImageLoadFailed() {
            dismissLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // An open sticker fragment takes the back press first. Otherwise ExitNoSave chooses
        // between an exit prompt and a save prompt with Yes, No and Cancel.
        if (stickerFragment != null && stickerFragment.isVisible()) {
            stickerFragment.close();
            return;
        }
        boolean exitToGallery = getIntent() != null && getIntent().getBooleanExtra("ExitNoSave", false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (exitToGallery) {
            dialog.setMessage(R.string.exit_confirm);
            dialog.setPositiveButton("Exit", new DialogClickListener(this, 0));
            dialog.setNegativeButton("Cancel", DialogActionListener.CANCEL_ACTION);
        } else {
            dialog.setMessage(R.string.save_current_edit);
            dialog.setPositiveButton("Yes", new c_2(this, 3));
            dialog.setNegativeButton("No", new DialogClickListener(this, 1));
            dialog.setNeutralButton("Cancel", DialogActionListener.DEFAULT_ACTION);
        }
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bitmap bitmap;
        // Views are looked up and the loading dialog is shown before the source is loaded;
        // initEditor is not called here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdedit_acitivity);
        adHeight = 0;
        ViewGroup nativeAdContainer = findViewById(R.id.fml_editor_sponsored);
        // The banner is requested only when a network is available, and adHeight records the 50dp
        // it takes.
        if (CameraHelper.isNetworkAvailable(this)) {
            AdMediationHelper.loadBannerAd(this, nativeAdContainer, 1);
            adHeight = (int) CommonUtils.dpToPx(this, 50.0f);
        } else {
            adHeight = 0;
        }
        AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.wdlayout_dialog_loading, null);
        loadingBuilder.setView(dialogView);
        loadingAnimation = dialogView.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = loadingBuilder.create();
        loadingBuilder.setCancelable(false);
        // The first dialog is discarded. setCancelable comes before this second create, so the
        // dialog that is kept can't be cancelled by the user.
        loadingDialog = loadingBuilder.create();
        showLoading();
        controlsTab = findViewById(R.id.btnControls);
        this.fontsTab = findViewById(R.id.btnFonts);
        colorTab = findViewById(R.id.btnColor);
        opacityTab = findViewById(R.id.btnOpacity);
        shadowTab = findViewById(R.id.btnShadow);
        borderTab = findViewById(R.id.btnBoder);
        upImageButton = findViewById(R.id.btnUpImage);
        downImageButton = findViewById(R.id.btnDownImage);
        rightImageButton = findViewById(R.id.btnRightImage);
        leftImageButton = findViewById(R.id.btnLeftImage);
        upButton = findViewById(R.id.btnUp);
        downButton = findViewById(R.id.btnDown);
        leftButton = findViewById(R.id.btnleft);
        rightButton = findViewById(R.id.btnRight);
        editButton = findViewById(R.id.btnEdit);
        copyButton = findViewById(R.id.btnCopy);
        replaceButton = findViewById(R.id.btnReplace);
        alignLeftButton = findViewById(R.id.btnAlignLeft);
        alignRightButton = findViewById(R.id.btnAlignRight);
        alignCenterButton = findViewById(R.id.btnAlignCenter);
        lowerCaseButton = findViewById(R.id.btnLowerCase);
        upperCaseButton = findViewById(R.id.btnUpperCase);
        underlineButton = findViewById(R.id.btnUnderline);
        italicButton = findViewById(R.id.btnItalic);
        moveUpFontButton = findViewById(R.id.btnMoveUpFont);
        moveDownFontButton = findViewById(R.id.btnMoveDownFonts);
        pickerShadowButton = findViewById(R.id.btnPickerShadow);
        pickerButton = findViewById(R.id.btnPicker);
        optionLayerLayout = findViewById(R.id.llOptionLayer);
        layerButton = findViewById(R.id.btnLayer);
        aboveLayout = findViewById(R.id.llAbove);
        belowLayout = findViewById(R.id.llBelow);
        lockLayout = findViewById(R.id.llLock);
        resetLayout = findViewById(R.id.llReset);
        moreOptionLayerButton = findViewById(R.id.btnMoreOptionLayer);
        lockAllLayout = findViewById(R.id.llLockAll);
        this.resetAllLayout = findViewById(R.id.llResetAll);
        lockAllImage = findViewById(R.id.imvLockAll);
        lockAllLabel = findViewById(R.id.textLockAll);
        lockImage = findViewById(R.id.imvLock);
        lockLabel = findViewById(R.id.tvLock);
        layerLayout = findViewById(R.id.llLayer);
        layerRecyclerView = findViewById(R.id.reLayer);
        fontRecycler = findViewById(R.id.reFont);
        colorRecycler = findViewById(R.id.reColor);
        shadowRecycler = findViewById(R.id.reShadow);
        borderRecycler = findViewById(R.id.reBorder);
        this.backgroundColorRecycler = findViewById(R.id.reBackgroundColor);
        backgroundImageRecycler = findViewById(R.id.reBackgroundImage);
        pickerBackgroundButton = findViewById(R.id.btnPickerBackground);
        effectRecycler = findViewById(R.id.reEffect);
        effectLayout = findViewById(R.id.llEffect);
        opacityEffectSeek = findViewById(R.id.sbOpacityEffect);
        // Set before initEditor attaches its listener, so this 50 triggers no callback.
        opacityEffectSeek.setProgress(50);
        DisplayMetrics heightMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
        // Screen size goes into CommonUtils' static fields here, while screenWidth and
        // screenHeight below come from resources.
        CommonUtils.screenHeight = heightMetrics.heightPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CommonUtils.screenWidth = metrics.widthPixels;
        handler = new Handler();
        rootView = findViewById(R.id.rootEdit);
        stickerIcon = findViewById(R.id.imvSticker);
        effectIcon = findViewById(R.id.imvEffect);
        menuScrollView = findViewById(R.id.llMenu);
        scrollRightImage = findViewById(R.id.imvScrollRight);
        scrollLeftImage = findViewById(R.id.imvScrollLeft);
        upDownFooterButton = findViewById(R.id.btnUpDownFooter);
        stickerLabel = findViewById(R.id.tvSticker);
        effectLabel = findViewById(R.id.tvEffect);
        backButton = findViewById(R.id.btnBack);
        saveButton = findViewById(R.id.btnSave);
        textButton = findViewById(R.id.btnText);
        stickerButton = findViewById(R.id.btnSticker);
        imageButton = findViewById(R.id.btnImage);
        effectButton = findViewById(R.id.btnEffect);
        backgroundButton = findViewById(R.id.btnBackground);
        backgroundTextTab = findViewById(R.id.btnBackgroundText);
        bodyLayout = findViewById(R.id.llBody);
        containerTextImageLayout = findViewById(R.id.llContainerTextImage);
        footerTextLayout = findViewById(R.id.llFooterText);
        footerImageLayout = findViewById(R.id.llFooterImage);
        spaceSeek = findViewById(R.id.sbSpace);
        lineHeightSeek = findViewById(R.id.sbLineHeight);
        opacitySeek = findViewById(R.id.sbOpacity);
        opacityImageSeek = findViewById(R.id.sbOpacityImage);
        hueSeek = findViewById(R.id.sbHue);
        blurShadowSeek = findViewById(R.id.sbBlurShadow);
        opacityShadowSeek = findViewById(R.id.sbOpacityShadow);
        sizeBorderSeek = findViewById(R.id.sbSizeBorder);
        opacityBorderSeek = findViewById(R.id.sbOpacityBorder);
        this.pickerBorderButton = findViewById(R.id.btnPickerBorder);
        opacityBackgroundSeek = findViewById(R.id.sbOpacityBackground);
        controlsLayout = findViewById(R.id.llControls);
        fontsLayout = findViewById(R.id.llFonts);
        colorLayout = findViewById(R.id.llColor);
        opacityLayout = findViewById(R.id.llOpacity);
        shadowLayout = findViewById(R.id.llShadow);
        borderLayout = findViewById(R.id.llBorder);
        backgroundLayout = findViewById(R.id.llBackground);
        this.loadedTextTemplates = new ArrayList<>();
        this.loadedImageTemplates = new ArrayList<>();
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.marginPx = (int) CommonUtils.dpToPx(this, 4.0f);
        this.canvasViews = new ArrayList<>();
        this.otherViews = new ArrayList<>();
        this.imageTemplates = new ArrayList<>();
        // The branches below only produce baseBitmap or start loading it; json_save loads on a
        // background thread and calls initEditor when done.
        this.sourceType = getIntent().getExtras().getString("file");
        if (this.sourceType.equals("custom")) {
            Bitmap decoded = null;
            try {
                FileInputStream fileInputStream = openFileInput("tmp.jpg");
                decoded = BitmapFactory.decodeStream(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            this.baseBitmap = decoded;
            // For a custom image, a runnable runs after 200ms on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new ToolbarActionRunnable(this, 0), 200L);
        } else if (this.sourceType.equals("color")) {
            Bundle extras = getIntent().getExtras();
            int color = extras.getInt("color");
            int width = extras.getInt("w");
            int height = extras.getInt("h");
            if (width < 20) {
                // A width below 20 is read as an aspect ratio rather than as pixels. The bitmap
                // gets a width of 1080 and a height of h*1080/w, so w=9 and h=16 gives 1080x1920.
                bitmap = Bitmap.createBitmap(1080, (int) (height * 1080.0f / width), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            new Canvas(bitmap).drawColor(color);
            this.baseBitmap = bitmap;
            new Handler(Looper.getMainLooper()).postDelayed(new ToolbarVisibilityRunnable(this, 0), 200L);
        } else if (this.sourceType.equals("json_save")) {
            String filePath = getIntent().getExtras().getString("path");
            new LoadLayoutTask().execute(filePath);
        } else {
            // Any other source is a template link fetched over the network, and
            // TemplateApplyListener receives the downloaded template.
            String link = getIntent().getExtras().getString("link");
            TemplateDownloader downloader = new TemplateDownloader();
            downloader.listener = new TemplateApplyListener(this);
            RetrofitClient.getInstance().create(TemplateApiService.class).getTemplate(link).enqueue(new PackDownloadCallback(downloader, this));
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        // OpenSticker opens the sticker picker at once. OpenFrame attaches the frame editor
        // fragment, or reuses the one found by tag, and gives it the current baseBitmap and
        // listener.
        boolean openSticker = getIntent().getExtras().getBoolean("OpenSticker");
        boolean openFrame = getIntent().getExtras().getBoolean("OpenFrame");
        if (openSticker) {
            openStickerFragment();
        } else if (openFrame) {
            ActivityHolderListener frameListener = new ActivityHolderListener(this);
            FrameEditorActivity frameFragmentExisting = (FrameEditorActivity) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
            this.frameFragment = frameFragmentExisting;
            if (frameFragmentExisting == null) {
                FrameEditorActivity frameFragment = new FrameEditorActivity();
                this.frameFragment = frameFragment;
                frameFragment.frameBitmap = this.baseBitmap;
                FrameEditorActivity.StickerCanvasView editView = frameFragment.editView;
                // The fragment's edit view may not exist yet, so its reset and redraw run only
                // when it does.
                if (editView != null) {
                    editView.resetState();
                    frameFragment.editView.recomputeMatrices();
                    frameFragment.editView.postInvalidate();
                }
                this.frameFragment.listener = frameListener;
                this.frameFragment.setArguments(getIntent().getExtras());
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.add(R.id.frame_image_fragment_container, this.frameFragment, "frameImageFragment");
                trans.commit();
            } else {
                frameFragmentExisting.listener = frameListener;
                frameFragmentExisting.frameBitmap = this.baseBitmap;
                FrameEditorActivity.StickerCanvasView editView = frameFragmentExisting.editView;
                if (editView != null) {
                    editView.resetState();
                    frameFragmentExisting.editView.recomputeMatrices();
                    frameFragmentExisting.editView.postInvalidate();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the three bitmaps the activity holds; the isRecycled checks skip any that are
        // already recycled.
        if (this.baseBitmap != null && !this.baseBitmap.isRecycled()) {
            this.baseBitmap.recycle();
        }
        if (this.backupBitmap != null && !this.backupBitmap.isRecycled()) {
            this.backupBitmap.recycle();
        }
        if (this.effectBitmap != null && !this.effectBitmap.isRecycled()) {
            this.effectBitmap.recycle();
        }
    }

    public final void openStickerFragment() {
        // Reuses a fragment found by tag, else makes one. replace puts it in containerFragment,
        // and requestCode is set to 124 either way.
        FragmentManager manager = getSupportFragmentManager();
        this.stickerFragment = (StickerFragment) manager.findFragmentByTag("stickerFragment");
        if (this.stickerFragment == null) {
            StickerFragment fragment = new StickerFragment();
            fragment.setArguments(new Bundle());
            this.stickerFragment = fragment;
        }
        this.stickerFragment.requestCode = 124;
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.containerFragment, this.stickerFragment, "stickerFragment");
        trans.commit();
        hideEffectPanel();
        ViewUtils.setTextColorRes(this, R.color.selected_text, this.stickerLabel);
        stickerIcon.setImageResource(R.drawable.wdic_sticker_select);
    }

    /**
     * Adds a bitmap as a new sticker, fitted into the middle half (by width) or the middle two
     * thirds (by height) of the background.
     */
    public void addImageFromBitmap(Bitmap bitmap) {
        // Example with a 1080x1920 background (aspect 0.5625): an 800x600 image takes the middle
        // half of the width, 270 to 810, with height 600*540/800 = 405 and top 757. A 300x900
        // image, narrower than the background, takes 320 to 1600 in height, with width
        // 300*1280/900 = 426 and left 327.
        Bitmap normalized = CommonUtils.scaleDown(bitmap, this.maxBitmapSize);
        if (imageTemplates == null) {
            imageTemplates = new ArrayList<>();
        }
        Bitmap base = this.baseBitmap;
        int bitmapWidth = normalized.getWidth();
        int bitmapHeight = normalized.getHeight();
        float aspect = (float) base.getWidth() / base.getHeight();
        float bitmapAspect = (float) bitmapWidth / bitmapHeight;
        int left;
        int right;
        int scaledHeight;
        int top;
        int scaledWidth;
        int bottom;
        // Portrait background: a landscape image, or one wider in aspect than the background, fits
        // by width; only an image narrower than the background fits by height.
        if (aspect < 1.0f) {
            if (bitmapWidth > bitmapHeight) {
                left = base.getWidth() / 4;
                right = (int) (base.getWidth() * 3 / 4.0f);
                scaledHeight = normalized.getHeight() * (right - left) / normalized.getWidth();
                top = (base.getHeight() - scaledHeight) / 2;
                bottom = scaledHeight + top;
            } else if (aspect > bitmapAspect) {
                top = base.getHeight() / 6;
                bottom = (int) (base.getHeight() * 5 / 6.0f);
                scaledWidth = normalized.getWidth() * (bottom - top) / normalized.getHeight();
                left = (base.getWidth() - scaledWidth) / 2;
                right = left + scaledWidth;
            } else {
                left = base.getWidth() / 4;
                right = (int) (base.getWidth() * 3 / 4.0f);
                scaledHeight = normalized.getHeight() * (right - left) / normalized.getWidth();
                top = (base.getHeight() - scaledHeight) / 2;
                bottom = scaledHeight + top;
            }
        } else if (bitmapWidth <= bitmapHeight) {
            top = base.getHeight() / 6;
            bottom = (int) (base.getHeight() * 5 / 6.0f);
            scaledWidth = normalized.getWidth() * (bottom - top) / normalized.getHeight();
            left = (base.getWidth() - scaledWidth) / 2;
            right = left + scaledWidth;
        } else if (aspect > bitmapAspect) {
            top = base.getHeight() / 6;
            bottom = (int) (base.getHeight() * 5 / 6.0f);
            scaledWidth = normalized.getWidth() * (bottom - top) / normalized.getHeight();
            left = (base.getWidth() - scaledWidth) / 2;
            right = left + scaledWidth;
        } else {
            left = base.getWidth() / 4;
            right = (int) (base.getWidth() * 3 / 4.0f);
            scaledHeight = normalized.getHeight() * (right - left) / normalized.getWidth();
            top = (base.getHeight() - scaledHeight) / 2;
            bottom = scaledHeight + top;
        }
        Rect imageRect = new Rect(left, top, right, bottom);
        // The rectangle becomes the template position in bitmap coordinates, and
        // refreshLayerList(true) then selects the last layer.
        ImageTemplate template = new ImageTemplate("", "", new Position(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom));
        template.setBitmap(normalized);
        imageTemplates.add(template);
        restoreImageSticker(imageTemplates.get(imageTemplates.size() - 1), canvasView.getCanvasMatrix(), normalized);
        refreshLayerList(true);
    }

    /**
     * Places the sticker from the template position through the given matrix; the view goes to the
     * end of the container, above earlier children.
     */
    public final void addImageSticker(ImageTemplate imageTemplate, Matrix matrix) {
        Bitmap bitmap = imageTemplate.getBitmap();
        StickerView stickerView = new StickerView(this, bitmap);
        stickerView.setImageTemplateDefault(imageTemplate);
        stickerView.setLock(Boolean.parseBoolean(imageTemplate.getLock()));
        stickerView.setFitWithPosition(imageTemplate.getPosition(), matrix);
        stickerView.setEditModeListener(this.stickerEditListener);
        stickerView.setPath(imageTemplate.getPathOfline());
        this.containerTextImageLayout.addView(stickerView);
    }

    /**
     * Reads the stored default for this id from default/<id>.dat; on any read error the default
     * passed on is null.
     */
    public final void restoreImageSticker(ImageTemplate template, Matrix matrix, Bitmap image) {
        StickerView stickerView = new StickerView(this, image);
        long id = template.getId();
        ImageTemplate current = null;
        try {
            FileInputStream fis = new FileInputStream(new File("/data/data/cover.maker.face.sweet.sefies/file/edited/default/" + id + ".dat"));
            ObjectInputStream ois = new ObjectInputStream(fis);
            current = (ImageTemplate) ois.readObject();
            ois.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        stickerView.setImageTemplateDefault(current);
        stickerView.setLock(Boolean.parseBoolean(template.getLock()));
        stickerView.setFitWithPosition(template.getPosition(), matrix);
        stickerView.setMatrixRoot(canvasView.getCanvasMatrix());
        stickerView.setEditModeListener(this.stickerEditListener);
        stickerView.setImageTemplateDefault(template);
        stickerView.setHide(template.getHide());
        this.containerTextImageLayout.addView(stickerView);
    }

    /**
     * Restores a saved text layer: the stored default is read from default/<id>.dat, the
     * template's style values are applied, and the template becomes its own default when no file
     * was read. Placement comes from the matrix alone, because the position is passed as null.
     */
    public final void addTextTemplateWithDefaults(TextTemplate textTemplate, Matrix matrix, int position, boolean ignoreTextFlag) {
        StickerItemView textView = createTextView(textTemplate);
        String textId = textTemplate.getId();
        TextTemplate defaultTemplate = null;
        try {
            FileInputStream fis = new FileInputStream(new File("/data/data/cover.maker.face.sweet.sefies/file/edited/default/" + textId + ".dat"));
            ObjectInputStream ois = new ObjectInputStream(fis);
            defaultTemplate = (TextTemplate) ois.readObject();
            ois.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        textView.setDefaultTextTemplate(defaultTemplate);
        textView.setOpacityText(textTemplate.getOpacityText());
        textView.setBlurShadow(textTemplate.getBlurShadowBlur());
        // Shadow opacity is stored in 0..255 and applied in percent: 255 becomes 100.
        textView.setOpacityShaDow((int) toPercent(textTemplate.getOpacityShadow(), 0.0f, 255.0f));
        textView.setWidthShadow(textTemplate.getWidthShadow());
        textView.setColorShadow(textTemplate.getColorShadow());
        textView.setSizeStrokeNoRange(textTemplate.getSizeStroker());
        textView.setOpacityBorder(textTemplate.getOpacityStroke());
        textView.setColorStroke(textTemplate.getColorStroker());
        textView.setAlphaBackground(textTemplate.getOpacityBackground());
        textView.setBackgroundBitmap(textTemplate.getBackgourndBitmap());
        textView.hide = textTemplate.getHide();
        if (textView.getDefaultTextTemplate() == null) {
            textView.setDefaultTextTemplate(textTemplate);
        }
        addCalloutView(textTemplate.getId(), textView, null, matrix, textTemplate.getFonts(), position, ignoreTextFlag);
    }

    /**
     * Builds the callout around the text view. A null position makes the given matrix its canvas
     * and root matrix; otherwise the callout is placed at that position through the matrix.
     */
    public final void addCalloutView(String textId, StickerItemView stickerItemView, Position posCallout, Matrix matrix, String fontName, int index, boolean ignoreTextFlag) {
        float rotateAngle = stickerItemView.getRotate();
        float scale = CommonUtils.getScale(matrix);
        CalloutView calloutView = new CalloutView(this, scale);
        calloutView.setIndex(index);
        calloutView.setId(textId);
        // The lock flag comes from the text view's default template, which must be non-null at
        // this point.
        calloutView.setLock(Boolean.parseBoolean(stickerItemView.getDefaultTextTemplate().getLock()));
        calloutView.setOffset(calloutView.offsetY / CommonUtils.getScale(matrix), calloutView.offsetX / CommonUtils.getScale(matrix));
        calloutView.setAutoResizeTextView(stickerItemView);
        if (posCallout == null) {
            calloutView.setCanvasMatrix(matrix);
            calloutView.setMatrixRoot(matrix);
            calloutView.setCanvasRoot(canvasView.getCanvasMatrix());
        } else {
            calloutView.setPosition(posCallout, matrix);
        }
        if (ignoreTextFlag) {
            // ignoreTextFlag shrinks the callout to 0.3 scale.
            calloutView.setScale(0.3f);
        }
        int opacity = stickerItemView.getOpacityText();
        // The opacity seek bar follows the last callout added; it works in percent.
        opacitySeek.setProgress((int) toPercent(opacity, 0.0f, 255.0f));
        calloutView.setOpacity(opacity);
        calloutView.setCalloutListener(calloutListener);
        // addParrent puts the callout into the layer container.
        calloutView.addParrent(containerTextImageLayout);
        calloutView.setFontName(fontName);
        calloutView.setRotate(rotateAngle);
        calloutView.setHide(stickerItemView.hide);
    }

    /**
     * Reads and parses the layout file off the UI thread, then hands the result to initEditor on
     * the UI thread; a failure closes the editor.
     */
    public class LoadLayoutTask extends AsyncTask<String, Void, LayoutSave> {
        @Override
        public LayoutSave doInBackground(String... path) {
            String fullPath = path[0];
            LayoutSave layoutSave;
            try {
                String jsonString = CommonUtils.readFile(fullPath);
                layoutSave = CommonUtils.parseLayoutSave(new JSONObject(jsonString));
                layoutSave.pathJson = fullPath;
            } catch (Exception e) {
                // A missing or malformed layout file: onPostExecute closes the editor.
                return null;
            }
            // baseBitmap, effectBitmap and templateEdit are set here, before onPostExecute calls
            // initEditor, which needs them.
            EditActivity.this.baseBitmap = layoutSave.getBitmap();
            EditActivity.this.effectBitmap = layoutSave.getEffectBitmap();
            EditActivity.this.templateEdit = new TemplateBuilder().setName(layoutSave.getName()).setImageTemplateList(layoutSave.getImageTemplates()).setTextList(layoutSave.getTextTemplates()).build();
            return layoutSave;
        }

        @Override
        public void onPostExecute(LayoutSave result) {
            super.onPostExecute(result);
            if (result == null) {
                EditActivity.this.dismissLoading();
                EditActivity.this.finish();
                return;
            }
            EditActivity.this.layoutSave = result;
            // For the effect alpha below, a saved 127 gives round(49.8) = 50 on the slider.
            EditActivity.this.initEditor();
            // o_e_t is the saved alpha (0..255); the slider, listened to since initEditor, takes 0..100.
            EditActivity.this.opacityEffectSeek.setProgress(Math.round(toPercent(Integer.parseInt(result.getOpacityEffect()), 0f, 255f)));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Saves the editable layout: a preview PNG first, then a JSON file in edited/edit with one
     * entry per text and image layer, per-layer object and bitmap files named by id, and the
     * background and effect bitmaps named after the layout.
     */
    public class SaveLayoutTask extends AsyncTask<LayoutEdit, Void, String> {
        @Override
        public String doInBackground(LayoutEdit... edits) {
            // The preview is rendered from the activity's current layers, not from the LayoutEdit
            // lists.
            EditActivity.saveEditedImage(EditActivity.this, true);
            // Example of the id sequence: if the clock reads 5000, two text layers get 5000 and
            // 5001 and the first image layer gets 5002.
            LayoutEdit edit = edits[0];
            // Layer ids count up from the clock, so no two layers of one save share an id.
            long layerId = System.currentTimeMillis();
            JSONObject layoutJson;
            try {
                layoutJson = new JSONObject();
                layoutJson.put("idLayout", edit.id);
                layoutJson.put("name", edit.name);
                // "o_e_t" holds the effect alpha, 0..255, and "m_p_t" holds the canvas matrix as
                // nine comma-separated values.
                layoutJson.put("o_e_t", edit.pipView.getAlphaPaint());
                layoutJson.put("m_p_t", edit.pipView.getMatrixString());
                JSONArray textArray = new JSONArray();
                for (int i = 0; i < edit.listText.size(); i++) {
                    // Each layer gets its own id that names its default/<id>.dat file and its
                    // bitmap file, so the restore step can find them again.
                    long id = layerId++;
                    edit.listText.get(i).getAutoResizeTextView().setIdDefault(id);
                    // The text view's default template is stored under the new id.
                    FileStore.saveObject(edit.listText.get(i).getAutoResizeTextView().defaultTextTemplate, id);
                    JSONObject textJson = new JSONObject();
                    CalloutView view = edit.listText.get(i);
                    textJson.put("idText", view.getAutoResizeTextView().getIdTextTempalte());
                    textJson.put("text", view.getText());
                    textJson.put("size", view.getAutoResizeTextView().getSize());
                    textJson.put("color", view.getAutoResizeTextView().getColorPaint());
                    textJson.put("font", view.getFontName());
                    textJson.put("style", view.getAutoResizeTextView().getStyleString());
                    textJson.put("spacing", "" + view.getAutoResizeTextView().getSpace());
                    textJson.put("line", view.getAutoResizeTextView().getLine());
                    textJson.put("align", view.getAutoResizeTextView().getAlignPain());
                    textJson.put("opacityText", view.getOpacity());
                    textJson.put("blurShadow", view.getAutoResizeTextView().getBlurShadowValues());
                    textJson.put(AssetPaths.OPACITY_SHADOW_KEY, view.getAutoResizeTextView().getOpacityShadow());
                    textJson.put("colorShadow", view.getAutoResizeTextView().getColorShadow());
                    textJson.put("alphaBackground", view.getAutoResizeTextView().getAlphaBackground());
                    textJson.put("opacityStroke", view.getAutoResizeTextView().getOpacityStoke());
                    textJson.put("sizeStroke", view.getAutoResizeTextView().getSizeStroke());
                    textJson.put("colorStroke", view.getAutoResizeTextView().getColorStroke());
                    textJson.put("widthShadow", view.getAutoResizeTextView().getWidthShadow());
                    textJson.put("lock", view.isLock());
                    textJson.put("hide", view.isHide());
                    // A text background bitmap is saved only when present, as <id>.dat in the
                    // backgroundText folder.
                    if (view.getAutoResizeTextView().getBackgroundBitmap() != null) {
                        FileStore.saveBitmap(view.getAutoResizeTextView().getBackgroundBitmap(), "/backgroundText/",
                                id + ".dat");
                    }
                    textJson.put("matrix_text", view.getMatrixString());
                    textArray.put(textJson);
                }
                layoutJson.put("text", textArray);
                JSONArray imageArray = new JSONArray();
                for (int i = 0; i < edit.listImage.size(); i++) {
                    StickerView view = edit.listImage.get(i);
                    long id = layerId++;
                    view.setIdTemplate(id);
                    FileStore.saveObject(view.getImageTemplate(), id);
                    JSONObject imageJson = new JSONObject();
                    imageJson.put("idImage", view.getIdTemplate());
                    imageJson.put("path", view.getPathBitmap());
                    imageJson.put("matrix_image", view.getMatrixString());
                    imageJson.put("lock", view.getLock());
                    imageJson.put("hide", view.isHide());
                    // Each sticker's hueBitmap is saved as <id>.dat in the sticker folder.
                    FileStore.saveBitmap(view.hueBitmap, "/sticker/", id + ".dat");
                    imageArray.put(imageJson);
                }
                layoutJson.put("image", imageArray);
            } catch (JSONException e) {
                e.printStackTrace();
                layoutJson = null;
            }
            try {
                // Each save makes a new edit_<millis>.txt file, and earlier ones are kept.
                File editDir = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/edit/");
                if (!editDir.exists()) {
                    editDir.mkdirs();
                }
                File editFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/edit/",
                        "edit_" + System.currentTimeMillis() + ".txt");
                FileOutputStream stream = new FileOutputStream(editFile);
                // If building the JSON failed, layoutJson is null here. The exception is caught
                // below and the save reports failure.
                stream.write(layoutJson.toString().getBytes());
                stream.flush();
                stream.close();
                File backgroundDir = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/background/");
                if (!backgroundDir.exists()) {
                    backgroundDir.mkdirs();
                }
                File effectDir = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/effect/");
                if (!effectDir.exists()) {
                    effectDir.mkdirs();
                }
                // Background and effect files are named after the layout name, so a later save
                // under the same name overwrites them; with no bitmap, the file is left empty.
                File backgroundFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/background/" + edit.name);
                FileOutputStream backgroundStream = new FileOutputStream(backgroundFile);
                if (edit.pipView.getBitmap() != null) {
                    edit.pipView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, backgroundStream);
                }
                File effectFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/effect/" + edit.name);
                FileOutputStream effectStream = new FileOutputStream(effectFile);
                if (edit.pipView.getEffectBitap() != null) {
                    edit.pipView.getEffectBitap().compress(Bitmap.CompressFormat.PNG, 100, effectStream);
                }
                backgroundStream.close();
            } catch (Exception e) {
                // The layout is not (fully) written: null tells onPostExecute.
                return null;
            }
            // "" means success and null means failure to onPostExecute.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The save failed: the editor stays open with the edit and says so.
            if (result == null) {
                EditActivity.this.dismissLoading();
                Toast.makeText(EditActivity.this, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only an edit opened from a saved layout reports RESULT_OK to its caller; an
            // interstitial with a callback is shown in every successful case.
            if (EditActivity.this.sourceType.equals("json_save")) {
                Intent intent = new Intent();
                EditActivity.this.setResult(RESULT_OK, intent);
            }
            AdMediationHelper.showInterstitialAd(EditActivity.this, new com.applovin.exoplayer2.i.n_2(EditActivity.this, 3), false, false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditActivity.this.showLoading();
        }
    }

    /**
     * Flattens into the gallery off the UI thread; the result is the content uri string, or null.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        public WeakReference<EditActivity> activityRef;

        public SaveImageTask(EditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... params) {
            return EditActivity.saveEditedImage(EditActivity.this, false);
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            EditActivity.this.dismissLoading();
            // A failed gallery save returns null: nothing to scan or share.
            if (path == null) {
                Toast.makeText(EditActivity.this, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            // After a successful save, the file is scanned and an interstitial is shown whose
            // callback gets the saved path.
            if (activityRef.get() != null) {
                EditActivity activity = EditActivity.this;
                activity.new MediaScanner(activity.getApplicationContext(), new File(path), "image/png")
                        .onMediaScannerConnected();
                AdMediationHelper.showInterstitialAd(EditActivity.this, new com.applovin.exoplayer2.a.ShareAfterAdCallback(EditActivity.this, path, 9), false, false);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditActivity.this.showLoading();
        }
    }

    /**
     * Draws the background and effect through canvasMatrix, which maps bitmap coordinates to view
     * coordinates; the layers are separate views in the container.
     */
    public class EditCanvasView extends CanvasBaseView {
        public Matrix canvasMatrix;
        public String backgroundPath = "";
        /**
         * Starts at fromPercent(50, 0, 255) = 127.5, stored as 127, which matches the slider's
         * initial 50.
         */
        public int alphaPaint = (int) EditActivity.this.fromPercent(50, 0.0f, 255.0f);
        public Bitmap bitmap;
        public Paint paintAlpha;

        public EditCanvasView(Context context, Bitmap bitmap) {
            super(context, bitmap);
            this.bitmap = bitmap;
            this.paintAlpha = new Paint();
        }

        @Override
        public Matrix createCanvasMatrix() {
            Matrix matrix = new Matrix();
            this.canvasMatrix = matrix;
            return matrix;
        }

        public int getAlphaPaint() {
            return this.alphaPaint;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        public Matrix getCanvasMatrix() {
            return this.canvasMatrix;
        }

        public Bitmap getEffectBitap() {
            return EditActivity.this.effectBitmap;
        }

        /**
         * Nine values in Matrix.getValues order, comma separated; the identity matrix gives
         * 1.0,0.0,0.0,0.0,1.0,0.0,0.0,0.0,1.0.
         */
        public String getMatrixString() {
            float[] m = new float[9];
            this.canvasMatrix.getValues(m);
            String result = "";
            for (int i = 0; i < 9; i++) {
                result = result + m[i];
                if (i != 8) {
                    result = result + ",";
                }
            }
            return result;
        }

        public Paint getPaintAlpha() {
            return this.paintAlpha;
        }

        public String getPathBackground() {
            return this.backgroundPath;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // setMatrix replaces the canvas transform, so drawing uses canvasMatrix alone.
            // paintAlpha's alpha is set here, and saveEditedImage relies on that.
            canvas.setMatrix(this.canvasMatrix);
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
            if (EditActivity.this.effectBitmap != null) {
                this.paintAlpha.setAlpha(this.alphaPaint);
                canvas.drawBitmap(EditActivity.this.effectBitmap, 0.0f, 0.0f, this.paintAlpha);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Any touch clears the layer selection. The point is then mapped back to bitmap
            // coordinates with the inverse matrix: at scale 0.5, a touch at (300, 400) maps to
            // (600, 800).
            EditActivity.this.selectedIndex = -1;
            EditActivity.this.layerAdapter.selectItem(-1);
            invalidate();
            float[] pts = {event.getX(), event.getY()};
            Matrix mInverse = new Matrix();
            this.canvasMatrix.invert(mInverse);
            mInverse.mapPoints(pts);
            // the touch is consumed only when it falls inside the background bitmap
            if (pts[0] < 0.0f || pts[0] > this.bitmap.getWidth() || pts[1] < 0.0f || pts[1] > this.bitmap.getHeight()) {
                return false;
            }
            return true;
        }

        public void setAlphaPaint(int alphaPaint) {
            // Redraws at once so the new alpha shows.
            this.alphaPaint = alphaPaint;
            invalidate();
        }

        public void setBitmap(Bitmap bitmap) {
            // Does not redraw; callers invalidate afterwards.
            this.bitmap = bitmap;
        }

        public void setMatrixSetup(Matrix matrix) {
            this.canvasMatrix = matrix;
        }

        public void setPathBackground(String path) {
            this.backgroundPath = path;
        }

        public int getIndexEffect() {
            return 1;
        }

        public void setIndexEffect(int indexEffect) {
        }
    }

    public void showColorPicker(int mode) {
        // The picker starts on white. A density of 12 sets how many color samples the flower
        // wheel draws.
        ColorPickListener pickListener = new ColorPickListener(this, mode);
        ColorPickerDialogBuilder.with(this)
                .setTitle("Color Picker")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(EmptyColorListener.instance)
                .setPositiveButton("OK", pickListener)
                .setNegativeButton("Cancel", NoOpDialogListener.INSTANCE)
                .build().show();
    }

    /**
     * Any other source opens the dialog with its layout defaults. The source goes to
     * TextInputConfirmListener, which handles OK.
     */
    public final void showTextInputDialog(int source) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.wddialog_inputtext, null, false);
        EditText editText = dialogView.findViewById(R.id.inputText);
        TextView titleText = dialogView.findViewById(R.id.title);
        Button okButton = dialogView.findViewById(R.id.btnOk);
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);
        dialog.setView(dialogView);
        Dialog alertDialog = dialog.create();
        // 999 opens the dialog for editing the selected text
        if (source == 999) {
            if (selectedCallout != null) {
                editText.setText(selectedCallout.getText());
            }
            titleText.setText(getResources().getString(R.string.edit_text));
            okButton.setText(getResources().getString(R.string.edit_label));
        }
        editText.setOnClickListener(new TextResetClickListener(this, editText, titleText));
        okButton.setOnClickListener(new TextInputConfirmListener(this, editText, source, alertDialog));
        cancelButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.j_2(alertDialog, 3));
        alertDialog.show();
    }

    public final void resetTabColors() {
        controlsTab.setTextColor(Color.WHITE);
        fontsTab.setTextColor(Color.WHITE);
        colorTab.setTextColor(Color.WHITE);
        opacityTab.setTextColor(Color.WHITE);
        shadowTab.setTextColor(Color.WHITE);
        borderTab.setTextColor(Color.WHITE);
        backgroundTextTab.setTextColor(Color.WHITE);
    }

    /**
     * The dialog is shown before its buttons get listeners. Camera uses ClickActionListener code 0
     * and gallery uses GalleryClickListener code 1, and both hold the dialog.
     */
    public final void showImageSourceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.wddialog_action, new RelativeLayout(this));
        ImageView cameraButton = dialogView.findViewById(R.id.btnUseCamera);
        ImageView galleryButton = dialogView.findViewById(R.id.btnUseGallery);
        dialog.setView(dialogView);
        Dialog alertDialog = dialog.create();
        alertDialog.show();
        cameraButton.setOnClickListener(new ClickActionListener(this, alertDialog, 0));
        galleryButton.setOnClickListener(new GalleryClickListener(this, alertDialog, 1));
    }
}
