/*
 * Runs the editor screen: a base bitmap drawn by the inner PipView under a container of text and
 * image layer views that the user selects, styles, moves, reorders, locks and removes. onCreate
 * picks the base bitmap from the "file" extra (temp file, solid color, template fetched through
 * TemplateApi, or saved layout read by LoadLayoutTask), and initEditor then builds the layers,
 * adapters and listeners. Selection is shared through selectedTextView, selectedImageView and
 * selectedIndex, and collectLayers keeps itemViews and layerItems in step with the container.
 * SaveImageTask renders one PNG and opens the share screen; SaveEditTask writes a JSON layout plus
 * per-layer files that LoadLayoutTask reads back.
 */
package com.zaldavex.maker.ui.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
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

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zaldavex.maker.adapter.BackgroundImageAdapter;
import com.zaldavex.maker.adapter.ColorAdapter;
import com.zaldavex.maker.adapter.EffectAdapter;
import com.zaldavex.maker.adapter.FontAdapter;
import com.zaldavex.maker.adapter.LayerAdapter;
import com.zaldavex.maker.ads.AdsConfig;
import com.zaldavex.maker.ads.AdsManager;
import com.zaldavex.maker.ads.BannerListener;
import com.zaldavex.maker.api.TemplateApi;
import com.zaldavex.maker.base.BaseCanvasView;
import com.zaldavex.maker.base.BaseEditorActivity;
import com.zaldavex.maker.callback.LayerDragHelper;
import com.zaldavex.maker.data.TemplateCallback;
import com.zaldavex.maker.data.TemplateDownloader;
import com.zaldavex.maker.helper.EditorUtils;
import com.zaldavex.maker.model.ImageTemplate;
import com.zaldavex.maker.model.LayerItem;
import com.zaldavex.maker.model.LayoutEdit;
import com.zaldavex.maker.model.LayoutSave;
import com.zaldavex.maker.model.Position;
import com.zaldavex.maker.model.TemplateBuilder;
import com.zaldavex.maker.model.TemplateEdit;
import com.zaldavex.maker.model.TextTemplate;
import com.zaldavex.maker.text.StringHelper;
import com.zaldavex.maker.ui.background.BackgroundActivity;
import com.zaldavex.maker.ui.share.SaveAndShareActivity;
import com.zaldavex.maker.ui.sticker.StickerFragment;
import com.zaldavex.maker.ui.view.AutoResizeTextView;
import com.zaldavex.maker.ui.view.ImageLayerView;
import com.zaldavex.maker.ui.view.TextLayerView;
import com.zaldavex.maker.util.BitmapLoader;
import com.zaldavex.maker.util.EditorConstants;
import com.zaldavex.maker.widget.ButtonLongPress;
import com.google.android.gms.ads.AdSize;

import d.m.a.i_2;
import d.m.a.j_2;
import d.m.a.r;
import d.s.d.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends BaseEditorActivity {
    public TextView controlsTab;
    public ImageView lockIcon;
    public ImageView effectIcon;
    public TextView fontsTab;
    public TextView lockText;
    public TextLayerView selectedTextView;
    public TextView colorTab;
    public ImageButton moreOptionButton;
    public ImageLayerView selectedImageView;
    public TextView opacityTab;
    public RecyclerView fontRecycler;
    public TextLayerView.CalloutListener textCalloutListener;
    public TextView shadowTab;
    public FontAdapter fontAdapter;
    public ImageLayerView.EditModeListener imageEditModeListener;
    public TextView borderTab;
    public List<String> fontNames;
    public LayerDragHelper layerDragHelper;
    public TextView backgroundTab;
    public RecyclerView colorRecycler;
    public View rootView;
    public ImageButton alignLeftButton;
    public ColorAdapter colorAdapter;
    public LayerAdapter.OnLayerListener layerDragListener;
    public ImageButton alignCenterButton;
    public List<String> colorNames;
    public int framePadding;
    public ImageButton alignRightButton;
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager fontLayoutManager;
    public ImageButton lowerCaseButton;
    public ImageButton colorPickerButton;
    public List<TextTemplate> textTemplates;
    public ImageButton boldButton;
    public SeekBar spaceSeekBar;
    public List<TextTemplate> savedTextTemplates;
    public ImageButton underlineButton;
    public SeekBar lineHeightSeekBar;
    public ImageButton italicButton;
    public SeekBar opacitySeekBar;
    /**
     * Tells a returning picker result what to do: 124 adds the picked bitmap as a new layer and
     * 125 replaces the selected image layer's bitmap. The add-image and replace buttons set it,
     * and onActivityResult reads it for both gallery (232) and camera (323) results; any other
     * value makes the gallery branch return without using the bitmap.
     */
    public int pendingAction;
    public ButtonLongPress moveUpButton;
    public SeekBar imageOpacitySeekBar;
    public List<ImageTemplate> imageTemplates;
    public ButtonLongPress moveDownButton;
    public SeekBar hueSeekBar;
    public List<ImageTemplate> savedImageTemplates;
    public ButtonLongPress moveLeftButton;
    public SeekBar blurShadowSeekBar;
    public Bitmap effectBitmap;
    public ButtonLongPress moveRightButton;
    public SeekBar shadowOpacitySeekBar;
    public String backgroundPath;
    public ImageButton fontPrevButton;
    public SeekBar borderSizeSeekBar;
    public LayoutSave layoutSave;
    public ImageButton fontNextButton;
    public SeekBar borderOpacitySeekBar;
    public String editMode;
    public ImageButton layerButton;
    public RecyclerView shadowRecycler;
    public TextView stickerTabText;
    public ButtonLongPress imageUpButton;
    public ColorAdapter shadowAdapter;
    public TextView effectTabText;
    public ButtonLongPress imageDownButton;
    public LinearLayoutManager shadowLayoutManager;
    /**
     * True from the add-text button until the first tap on the dialog's input field. That tap
     * clears the field and sets the add-text title, and the flag then stays false for later taps.
     */
    public boolean awaitingFirstTextTap;
    public ButtonLongPress imageRightButton;
    public ImageButton shadowPickerButton;
    public LottieAnimationView loadingAnimation;
    public ButtonLongPress imageLeftButton;
    public RecyclerView borderRecycler;
    public Dialog loadingDialog;
    public RelativeLayout bodyLayout;
    public ColorAdapter borderAdapter;
    public Handler mainHandler;
    public RelativeLayout textImageContainer;
    public LinearLayoutManager borderLayoutManager;
    public RelativeLayout layerLayout;
    public ImageButton borderPickerButton;
    public RelativeLayout footerTextLayout;
    public RecyclerView backgroundColorRecycler;
    /**
     * True while the remove-layer dialog is open; both its Yes and No paths set it back to false.
     */
    public boolean confirmingRemove;
    public ConstraintLayout footerImageLayout;
    public RecyclerView backgroundImageRecycler;
    /**
     * Names the preview PNG that renderEditedImage writes in preview mode. The back dialog's Yes
     * path sets it to the same millisecond string as the LayoutEdit id before SaveEditTask
     * renders.
     */
    public String editId;
    public ConstraintLayout controlsLayout;
    public List<String> backgroundImageNames;
    public RelativeLayout fontsLayout;
    public BackgroundImageAdapter backgroundImageAdapter;
    public LinearLayout colorLayout;
    public ColorAdapter backgroundColorAdapter;
    /**
     * Banner height in pixels, set in onCreate. initEditor subtracts it from the height used to
     * fit the base bitmap, and bannerListener gives the ad view this height once a banner loads.
     */
    public int adHeight;
    public ConstraintLayout opacityLayout;
    public LinearLayoutManager backgroundColorLayoutManager;
    public LinearLayout backgroundLayout;
    public ImageButton backgroundPickerButton;
    public LinearLayout shadowLayout;
    public SeekBar backgroundOpacitySeekBar;
    public StickerFragment stickerFragment;
    public LinearLayout borderLayout;
    public RelativeLayout effectLayout;
    public LinearLayout moveAboveLayout;
    public RecyclerView effectRecycler;
    public LinearLayout moveBelowLayout;
    public EffectAdapter effectAdapter;
    public LinearLayout lockLayout;
    public List<String> effectNames;
    public LinearLayout resetLayout;
    public SeekBar effectOpacitySeekBar;
    public ConstraintLayout lockAllLayout;
    public ImageView scrollRightIcon;
    public ImageButton backButton;
    public ConstraintLayout resetAllLayout;
    public ImageView scrollLeftIcon;
    public ImageButton saveButton;
    public ImageView lockAllIcon;
    public ImageButton footerToggleButton;
    public ConstraintLayout addTextButton;
    public TextView lockAllText;
    public HorizontalScrollView menuScroll;
    public ConstraintLayout stickerButton;
    public RecyclerView layerRecycler;
    public TemplateEdit templateEdit;
    public ConstraintLayout addImageButton;
    public LayerAdapter layerAdapter;
    public PipView pipView;
    public ConstraintLayout effectButton;
    /**
     * Rows for the layer list, rebuilt by collectLayers in container child order; refreshLayers
     * hands each rebuilt list to the adapter.
     */
    public List<LayerItem> layerItems;
    public Bitmap baseBitmap;
    public ConstraintLayout editButton;
    /**
     * Text and image layer views in container order, filled by collectLayers. selectedIndex and
     * swapLayers index into this list.
     */
    public List<View> itemViews;
    /**
     * Copy of the starting base bitmap, made in initEditor; Reset All copies it back into
     * baseBitmap after a background change.
     */
    public Bitmap originalBitmap;
    public ConstraintLayout copyButton;
    /**
     * Container children that are not layer views, such as the AutoResizeTextView each text layer
     * adds beside itself; rebuildContainer adds these after the layers.
     */
    public List<View> otherViews;
    public int screenWidth;
    public ConstraintLayout backgroundButton;
    public int screenHeight;
    public ConstraintLayout replaceButton;
    public LinearLayout optionLayer;
    public ImageView stickerIcon;
    /**
     * Index into itemViews of the selected layer, or -1 after a tap on the PipView. The move above
     * and move below handlers keep it on the moved view.
     */
    public int selectedIndex = -1;
    /**
     * Last state applied by Lock All; each tap flips it and applies it to every layer.
     */
    public boolean allLocked = false;
    /**
     * Multipliers the copy button applies to the live line height and letter spacing, so that
     * createTextView's divisions by 4 and 1100 give the same values back. For example spacing 0.1
     * is stored as "110.0" and read back as 110 / 1100 = 0.1.
     */
    public float lineHeightFactor = 4.0F;
    public float spaceFactor = 1100.0F;
    public boolean footerHidden = false;
    public boolean optionLayerHidden = false;
    /**
     * Once a banner has loaded, sizes the ad view to adHeight and asks it to lay out again.
     */
    public BannerListener bannerListener = new BannerListener() {
        public void onLoaded() {
            ViewGroup.LayoutParams layoutParams = EditActivity.this.findViewById(cover.maker.face.sweet.sefies.R.id.imvAds)
                    .getLayoutParams();
            EditActivity activity = EditActivity.this;
            layoutParams.height = activity.adHeight;
            activity.findViewById(cover.maker.face.sweet.sefies.R.id.imvAds).requestLayout();
        }
    };
    /**
     * Side length in pixels that scaleDown checks picked images against.
     */
    public int maxImageSize = 1000;
    /**
     * Both lists are cleared at the start of each render.
     */
    public List<Object> savedSelectionStates = new ArrayList<>();
    public List<Object> savedSelectionFlags = new ArrayList<>();

    /**
     * Draws the background, the effect and every layer into one bitmap. A preview is written
     * to the app's preview folder; otherwise the image is saved to external storage and its path returned.
     */
    public static String renderEditedImage(EditActivity activity, boolean preview) {
        // The output and every layer pass share baseBitmap's size and config, so layers are drawn
        // in bitmap pixels rather than at their on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(), activity.baseBitmap.getHeight(),
                activity.baseBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Bitmap baseBitmap = activity.baseBitmap;
        String path = null;
        canvas.drawBitmap(baseBitmap, 0.0F, 0.0F, null);
        Bitmap effect = activity.effectBitmap;
        if (effect != null) {
            // PipView.onDraw sets this paint's alpha to alphaPaint, so the rendered effect gets
            // the opacity shown on screen.
            canvas.drawBitmap(effect, 0.0F, 0.0F, activity.pipView.getPaintAlpha());
        }
        activity.savedSelectionFlags.clear();
        activity.savedSelectionStates.clear();
        for (int i = 0; i < activity.itemViews.size(); i++) {
            View view = activity.itemViews.get(i);
            if (view instanceof TextLayerView) {
                TextLayerView textLayer = (TextLayerView) view;
                // Deselecting first keeps the selection frames out of the rendered image.
                textLayer.setSelected(false);
                textLayer.setViewSelected(false);
                Matrix transform = textLayer.transform;
                float scaleX = 1.0F / textLayer.zoomX;
                float scaleY = 1.0F / textLayer.zoomY;
                float[] pivot = textLayer.pivot;
                // Undoes the on-screen zoom about the pivot and then the screen offset, so the
                // layer draws in bitmap coordinates. For example zoomX 0.5 gives postScale(2)
                // here.
                transform.postScale(scaleX, scaleY, pivot[0], pivot[1]);
                textLayer.transform.postTranslate(-textLayer.offsetX, -textLayer.offsetY);
                // Each layer is drawn into its own full-size bitmap and then composited in
                // itemViews order, so later layers cover earlier ones.
                Bitmap layerBitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(), activity.baseBitmap.getHeight(),
                        activity.baseBitmap.getConfig());
                textLayer.draw(new Canvas(layerBitmap));
                canvas.drawBitmap(layerBitmap, 0.0F, 0.0F, null);
                // Restores the on-screen transform by applying the inverse steps in reverse order:
                // translate back, then scale by the zoom again. In the other order the matrix
                // would not in general come back to what it was before the render.
                textLayer.transform.postTranslate(textLayer.offsetX, textLayer.offsetY);
                Matrix restored = textLayer.transform;
                float zoomX = textLayer.zoomX;
                float zoomY = textLayer.zoomY;
                float[] restoredPivot = textLayer.pivot;
                restored.postScale(zoomX, zoomY, restoredPivot[0], restoredPivot[1]);
            } else if (view instanceof ImageLayerView) {
                ImageLayerView imageLayer = (ImageLayerView) view;
                imageLayer.setSelected(false);
                imageLayer.setViewSelected(false);
                Matrix transform = imageLayer.transform;
                float scaleX = 1.0F / imageLayer.zoomX;
                float scaleY = 1.0F / imageLayer.zoomY;
                float[] pivot = imageLayer.pivot;
                transform.postScale(scaleX, scaleY, pivot[0], pivot[1]);
                imageLayer.transform.postTranslate(-imageLayer.offsetX, -imageLayer.offsetY);
                Bitmap layerBitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(), activity.baseBitmap.getHeight(),
                        activity.baseBitmap.getConfig());
                imageLayer.draw(new Canvas(layerBitmap));
                canvas.drawBitmap(layerBitmap, 0.0F, 0.0F, null);
                imageLayer.transform.postTranslate(imageLayer.offsetX, imageLayer.offsetY);
                Matrix restored = imageLayer.transform;
                float zoomX = imageLayer.zoomX;
                float zoomY = imageLayer.zoomY;
                float[] restoredPivot = imageLayer.pivot;
                restored.postScale(zoomX, zoomY, restoredPivot[0], restoredPivot[1]);
            }
        }
        // Preview mode returns "" whatever happens; the file is named by editId, any older file of
        // that name is deleted first, and write errors are only printed.
        if (preview) {
            path = "";
            if (bitmap != null) {
                File dir = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/preview/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String name = StringHelper.appendAndBuild(new StringBuilder(), activity.editId, "");
                File file = new File(dir, name);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bitmap != null) {
            String storage = Environment.getExternalStorageDirectory().toString();
            File dir = new File(StringHelper.builder(storage).append(File.separator).append(EditorConstants.ALBUM_FOLDER)
                    .append(File.separator).append(EditorConstants.IMAGE_FOLDER).toString());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = StringHelper.builder("cm").append(System.currentTimeMillis()).append(".png").toString();
            File file = new File(dir, name);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                // The path is set only after the PNG has been written and closed, so a failed
                // write returns null and SaveImageTask skips the scan and share steps.
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /** Clears the highlight of every layer except the selected one and returns the selected layer's index. */
    public static int deselectOthers(EditActivity activity) {
        // Starts at 0, so when neither selected view is among itemViews the result is 0, not -1;
        // when several match, the last index wins.
        int selected = 0;
        for (int i = 0; i < activity.itemViews.size(); i++) {
            View view = activity.itemViews.get(i);
            Runnable runnable;
            if (view instanceof TextLayerView) {
                if (view != activity.selectedTextView) {
                    ((TextLayerView) view).highlighted = false;
                    // Invalidation is posted with runOnUiThread, so the loop itself may run off
                    // the UI thread.
                    runnable = () -> ((TextLayerView) view).invalidate();
                    activity.runOnUiThread(runnable);
                    continue;
                }
            } else {
                if (!(view instanceof ImageLayerView)) {
                    continue;
                }
                if (view != activity.selectedImageView) {
                    ((ImageLayerView) view).highlighted = false;
                    runnable = () -> view.invalidate();
                    activity.runOnUiThread(runnable);
                    continue;
                }
            }
            selected = i;
        }
        return selected;
    }

    /**
     * Shows the sticker panel. stickerFragment takes the cast lookup result for the tag
     * "stickerFragment" when it is not null; otherwise a new StickerFragment with an empty
     * argument Bundle is made. Its source is set to 124 before it goes into the transaction with
     * the containerFragment id and that same tag. Afterwards the effect panel closes and the
     * sticker tab and icon take their selected look, which closeStickerFragment and the sticker
     * button reverse.
     */
    public final void openStickerFragment() {
        i_2 fragmentManager = f();
        if ((stickerFragment = (StickerFragment) fragmentManager.a("stickerFragment")) == null) {
            StickerFragment fragment = new StickerFragment();
            fragment.setArguments(new Bundle());
            stickerFragment = fragment;
        }
        stickerFragment.source = 124;
        j_2 fragmentManagerImpl = (j_2) fragmentManager;
        r transaction = new d.m.a.a(fragmentManagerImpl);
        transaction.a(cover.maker.face.sweet.sefies.R.id.containerFragment, stickerFragment, "stickerFragment");
        transaction.a();
        closeEffectPanel();
        stickerTabText.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        stickerIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_sticker_select);
    }

    /**
     * Selects a tapped layer view. A hidden layer is not selected: all highlights are cleared and
     * onHide gets the previous selection, if there is one. Otherwise the effect panel closes, the
     * layer options show, and the new view is highlighted and redrawn. Views that are neither text
     * nor image layers are ignored.
     */
    public final void selectLayer(View view) {
        View selectedView;
        if (view instanceof TextLayerView) {
            TextLayerView textLayer = (TextLayerView) view;
            if (textLayer.hidden) {
                deselectAll();
                TextLayerView current = selectedTextView;
                if (current != null) {
                    ((TextCalloutListener) textCalloutListener).onHide(current);
                }
                return;
            }
            TextCalloutListener listener = (TextCalloutListener) textCalloutListener;
            // onSelect runs on its own thread, which is why deselectOthers posts its invalidates
            // to the UI thread. selectedTextView is read straight after start(), so it is set
            // here first rather than left to that thread.
            selectedTextView = textLayer;
            new Thread(() -> listener.onSelect(textLayer)).start();
            listener.activity.closeEffectPanel();
            ((TextCalloutListener) textCalloutListener).showOptions(true);
            TextLayerView current = selectedTextView;
            selectedView = current;
            current.highlighted = true;
        } else {
            if (!(view instanceof ImageLayerView)) {
                return;
            }
            ImageLayerView imageLayer = (ImageLayerView) view;
            if (imageLayer.hidden) {
                deselectAll();
                ImageLayerView current = selectedImageView;
                if (current != null) {
                    ((ImageEditModeListener) imageEditModeListener).onHide(current);
                }
                return;
            }
            // For image layers the selection is written through the listener's activity: text
            // selection is cleared and selectedIndex is recomputed by deselectOthers, which also
            // drops the other highlights.
            ImageEditModeListener listener = (ImageEditModeListener) imageEditModeListener;
            EditActivity activity = listener.activity;
            activity.selectedTextView = null;
            activity.selectedImageView = imageLayer;
            activity.selectedIndex = deselectOthers(activity);
            listener.activity.closeEffectPanel();
            ((ImageEditModeListener) imageEditModeListener).showOptions(true);
            ImageLayerView current = selectedImageView;
            selectedView = current;
            current.highlighted = true;
        }
        selectedView.invalidate();
    }

    /**
     * Rebuilds a text layer from a saved template at the given matrix. Its reset target is the
     * serialized default template stored under the layer id in the edited default folder; when
     * that file is missing or unreadable, the template itself becomes the default.
     */
    public final void addSavedText(TextTemplate template, Matrix matrix, int index, boolean scaleDown) {
        AutoResizeTextView textView = createTextView(template);
        String id = template.getId();
        TextTemplate defaultTemplate;
        try {
            FileInputStream stream = new FileInputStream(new File("/data/data/cover.maker.face.sweet.sefies/file/edited/default/"
                    + id + ".dat"));
            ObjectInputStream objectStream = new ObjectInputStream(stream);
            defaultTemplate = (TextTemplate) objectStream.readObject();
            objectStream.close();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            defaultTemplate = null;
        } catch (IOException e) {
            e.printStackTrace();
            defaultTemplate = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            defaultTemplate = null;
        }
        textView.setDefaultTextTemplate(defaultTemplate);
        textView.setOpacityText(template.getOpacityText());
        textView.setBlurShadow(template.getBlurShadowBlur());
        // Saved shadow opacity is on 0 to 255 and is converted to 0 to 100: 255 gives 100, and 128
        // gives 50.19, truncated to 50.
        textView.setOpacityShaDow((int) toPercent((float) template.getOpacityShadow(), 0.0F, 255.0F));
        textView.setWidthShadow(template.getWidthShadow());
        textView.setColorShadow(template.getColorShadow());
        textView.setSizeStrokeNoRange(template.getSizeStroker());
        textView.setOpacityBorder(template.getOpacityStroke());
        textView.setColorStroke(template.getColorStroker());
        textView.setAlphaBackground(template.getOpacityBackground());
        textView.setBackgroundBitmap(template.getBackgourndBitmap());
        textView.hidden = template.getHide();
        if (textView.getDefaultTextTemplate() == null) {
            textView.setDefaultTextTemplate(template);
        }
        // A null position makes addTextLayer use the matrix as stored instead of mapping a
        // template position through it.
        addTextLayer(template.getId(), textView, null, matrix, template.getFonts(), index, scaleDown);
    }

    /**
     * Sets the lock button to the action a tap would do and hides the footer of a locked layer, so
     * its move controls are not offered. A selected text is checked before a selected image; with
     * nothing selected nothing changes.
     */
    public final void updateLockButton() {
        TextLayerView textLayer = selectedTextView;
        if (textLayer != null) {
            if (textLayer.locked) {
                lockIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_unlock);
                lockText.setText("Unlock");
                hideTextFooter();
            } else {
                lockIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_is_lock);
                lockText.setText("Lock");
                showTextFooter();
            }
        } else {
            ImageLayerView imageLayer = selectedImageView;
            if (imageLayer != null) {
                if (imageLayer.getLock()) {
                    lockIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_unlock);
                    lockText.setText("Unlock");
                    hideImageFooter();
                } else {
                    lockIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_is_lock);
                    lockText.setText("Lock");
                    showImageFooter();
                }
            }
        }
    }

    /** Shows a color picker; the target code chooses shadow (111), text (222), background (880) or border (367). */
    public void showColorPicker(int target) {
        f.e.a.k.c_2 pickerBuilder = new f.e.a.k.c_2(this);
        pickerBuilder.a_4.a.f = "Color Picker";
        pickerBuilder.n[0] = -1;
        f.e.a.l.c_2 renderer = EditorUtils.getRenderer(f.e.a.c_2.b_2.FLOWER);
        pickerBuilder.c.setRenderer(renderer);
        pickerBuilder.c.setDensity(12);
        // A no-op change listener: a color is applied only when OK is pressed, through
        // pickListener.
        f.e.a.f_2 changedListener = color -> {};
        pickerBuilder.c.r.add(changedListener);
        f.e.a.k.a pickListener = (dialog, color, colors) -> {
            // Target 111 sets the shadow color and 222 the text color, both followed by the redraw
            // at the end; 880 and 367 return before it.
            if (target == 111) {
                TextLayerView textLayer = selectedTextView;
                if (textLayer == null) {
                    return;
                }
                textLayer.getAutoResizeTextView().setColorShadow(color);
            } else {
                if (target != 222) {
                    if (target == 880) {
                        if (selectedTextView != null) {
                            ((Runnable) () -> {
                                Bitmap bitmap = Bitmap.createBitmap(selectedTextView.getWidth(), selectedTextView.getHeight(),
                                        Bitmap.Config.ARGB_8888);
                                new Canvas(bitmap).drawColor(color);
                                setTextBackground(bitmap);
                            }).run();
                        }
                        return;
                    }
                    // A border color also resyncs the border size bar and clears the list
                    // highlight with -1, so no preset swatch stays marked.
                    if (target == 367 && selectedTextView != null) {
                        selectedTextView.getAutoResizeTextView().setBordorColor(color);
                        borderSizeSeekBar.setProgress((int) toPercent(selectedTextView.getAutoResizeTextView().getSizeStroke(), 0.0F, 50.0F));
                        selectedTextView.invalidate();
                        borderAdapter.setSelectedPosition(-1);
                    }
                    return;
                }
                TextLayerView textLayer = selectedTextView;
                if (textLayer == null) {
                    return;
                }
                textLayer.getAutoResizeTextView().setColor(color);
            }
            selectedTextView.invalidate();
        };
        d.b.k.g_2.a dialogBuilder = pickerBuilder.a_4;
        f.e.a.k.b_2 positiveListener = new f.e.a.k.b_2(pickerBuilder, pickListener);
        AlertController.b_2 params = dialogBuilder.a;
        params.i = "OK";
        params.j = positiveListener;
        // Cancel closes the picker without touching the layer.
        DialogInterface.OnClickListener listener = (dialog, which) -> {};
        AlertController.b_2 cancelParams = pickerBuilder.a_4.a;
        cancelParams.k = "Cancel";
        cancelParams.l = listener;
        pickerBuilder.a().show();
    }

    /**
     * Copies the selected text's style flags onto the four style button icons; nothing happens
     * without a selected text. The style click handlers in initEditor call this after each toggle.
     */
    public final void updateStyleButtons() {
        TextLayerView textLayer = selectedTextView;
        if (textLayer != null) {
            AutoResizeTextView autoResizeTextView = textLayer.getAutoResizeTextView();
            ImageButton lowerButton;
            int lowerIcon;
            if (Boolean.valueOf(autoResizeTextView.lowerCase)) {
                lowerButton = lowerCaseButton;
                lowerIcon = cover.maker.face.sweet.sefies.R.drawable.ic_lowercase;
            } else {
                lowerButton = lowerCaseButton;
                lowerIcon = cover.maker.face.sweet.sefies.R.drawable.ic_lower_selected;
            }
            lowerButton.setImageResource(lowerIcon);
            ImageButton underButton;
            int underIcon;
            if (!Boolean.valueOf(autoResizeTextView.underline)) {
                underButton = underlineButton;
                underIcon = cover.maker.face.sweet.sefies.R.drawable.ic_under;
            } else {
                underButton = underlineButton;
                underIcon = cover.maker.face.sweet.sefies.R.drawable.ic_under_selected;
            }
            underButton.setImageResource(underIcon);
            ImageButton boldToggle;
            int boldIcon;
            if (!autoResizeTextView.bold) {
                boldToggle = boldButton;
                boldIcon = cover.maker.face.sweet.sefies.R.drawable.ic_bold;
            } else {
                boldToggle = boldButton;
                boldIcon = cover.maker.face.sweet.sefies.R.drawable.ic_bold_selected;
            }
            boldToggle.setImageResource(boldIcon);
            ImageButton italicToggle;
            int italicIcon;
            if (!autoResizeTextView.italic) {
                italicToggle = italicButton;
                italicIcon = cover.maker.face.sweet.sefies.R.drawable.ic_italic;
            } else {
                italicToggle = italicButton;
                italicIcon = cover.maker.face.sweet.sefies.R.drawable.ic_italic_selected;
            }
            italicToggle.setImageResource(italicIcon);
        }
    }

    /**
     * Builds the editor once baseBitmap is set: onCreate posts it for "custom" and "color" modes,
     * and LoadLayoutTask calls it after loading a saved layout. Steps run in this order: listeners
     * and PipView, layers for the edit mode, the layer list, the font, color, background and
     * effect lists, the button handlers, then panel states restored from shared preferences. Many
     * handlers read pipView, layerAdapter and the adapters set here, so those must exist before
     * any tap is handled.
     */
    public void initEditor() {
        textCalloutListener = new TextCalloutListener(this);
        imageEditModeListener = new ImageEditModeListener(this);
        // setOnScrollChangeListener on a View exists from API 23, so older versions just hide both
        // scroll arrows (4 is View.INVISIBLE).
        if (Build.VERSION.SDK_INT > 22) {
            menuScroll.setOnScrollChangeListener(new MenuScrollListener(this));
        } else {
            this.scrollLeftIcon.setVisibility(4);
            scrollRightIcon.setVisibility(4);
        }
        effectOpacitySeekBar.setOnSeekBarChangeListener(new EffectOpacityListener(this));
        blurShadowSeekBar.setOnSeekBarChangeListener(new BlurShadowListener(this));
        backgroundOpacitySeekBar.setOnSeekBarChangeListener(new BackgroundOpacityListener(this));
        borderSizeSeekBar.setOnSeekBarChangeListener(new BorderSizeListener(this));
        borderOpacitySeekBar.setOnSeekBarChangeListener(new BorderOpacityListener(this));
        shadowOpacitySeekBar.setOnSeekBarChangeListener(new ShadowOpacityListener(this));
        spaceSeekBar.setOnSeekBarChangeListener(new SpacingListener(this));
        lineHeightSeekBar.setOnSeekBarChangeListener(new LineHeightListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new TextOpacityListener(this));
        imageOpacitySeekBar.setOnSeekBarChangeListener(new ImageOpacityListener(this));
        hueSeekBar.setOnSeekBarChangeListener(new HueListener(this));
        // Toggles the option column and stores the new state under "option_layer"; the end of
        // initEditor reads it back on the next open.
        moreOptionButton.setOnClickListener(view -> {
            if (optionLayerHidden) {
                optionLayerHidden = false;
                showOptionLayer();
            } else {
                optionLayerHidden = true;
                hideOptionLayer();
            }
            EditorUtils.savePreference(this, "option_layer", optionLayerHidden);
        });
        footerToggleButton.setOnClickListener(view -> {
            if (footerHidden) {
                footerHidden = false;
                showFooter();
            } else {
                footerHidden = true;
                hideFooter();
            }
            EditorUtils.savePreference(this, "footer", footerHidden);
        });
        // A tap on the empty body area closes the layer panel.
        bodyLayout.setOnClickListener(view -> hideLayerPanel());
        borderPickerButton.setOnClickListener(view -> showColorPicker(367));
        backgroundPickerButton.setOnClickListener(view -> showColorPicker(880));
        backButton.setOnClickListener(view -> onBackPressed());
        // Saving to the gallery renders on a worker thread through SaveImageTask.
        saveButton.setOnClickListener(view -> new SaveImageTask(this).execute(new Void[0]));
        // Setting pendingAction after the dialog is shown still works, since it is read only when
        // a picker result arrives.
        addImageButton.setOnClickListener(view -> {
            showImageSourceDialog();
            // 124: the picked image is added as a new layer
            pendingAction = 124;
            closeEffectPanel();
            deselectAll();
            closeStickerFragment();
        });
        // Toggles the layer panel and, 500 ms later, stores its visibility (0 visible, 4
        // invisible) under "layer". The delay outlasts hideLayerPanel's 300 ms slide, after which
        // the panel is INVISIBLE, so the stored value is the final one.
        layerButton.setOnClickListener(view -> {
            if (layerLayout.getVisibility() == 4) {
                showLayerPanel();
            } else {
                hideLayerPanel();
            }
            layerLayout.postDelayed(() -> {
                int visibility = layerLayout.getVisibility();
                getSharedPreferences("mySharePereferences", 0).edit().putInt("layer", visibility).commit();
            }, 500L);
        });
        // Opens the text dialog in add mode (888) with awaitingFirstTextTap set, after closing the
        // effect panel, highlights and sticker panel.
        this.addTextButton.setOnClickListener(view -> {
            awaitingFirstTextTap = true;
            showTextInputDialog(888);
            closeEffectPanel();
            deselectAll();
            closeStickerFragment();
        });
        this.stickerButton.setOnClickListener(view -> {
            if (stickerFragment != null && stickerFragment.isAdded()) {
                stickerFragment.close();
                closeEffectPanel();
                stickerTabText.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.white));
                stickerIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_sticker);
            } else {
                openStickerFragment();
            }
            deselectAll();
        });
        effectButton.setOnClickListener(view -> {
            if (effectLayout.getVisibility() == 0) {
                closeEffectPanel();
            } else {
                effectLayout.setVisibility(0);
                effectTabText.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
                effectIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_effect_select);
            }
            deselectAll();
            closeStickerFragment();
        });
        // Opens the background picker with the base size; its result comes back to
        // onActivityResult as request 87.
        backgroundButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, BackgroundActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 145);
            bundle.putInt("w", baseBitmap.getWidth());
            bundle.putInt("h", baseBitmap.getHeight());
            intent.putExtras(bundle);
            startActivityForResult(intent, 87);
            closeEffectPanel();
            deselectAll();
            closeStickerFragment();
        });
        // Starting base kept for Reset All.
        originalBitmap = Bitmap.createBitmap(baseBitmap);
        (pipView = new PipView(this, baseBitmap)).setPathBackground(backgroundPath);
        // A saved layout restores its own canvas matrix; otherwise the bitmap is fitted into the
        // screen width and the height left after 112 dp and the banner. For example a 1920 px tall
        // screen at density 3 with a 150 px banner leaves 1920 - 336 - 150 = 1434 px.
        if (editMode.equals("json_save")) {
            Matrix matrix = EditorUtils.stringToMatrix(layoutSave.getPipMatrix());
            pipView.setMatrixSetup(matrix);
        } else {
            pipView.setMatrixSetup(EditorUtils.fitMatrix(baseBitmap, screenWidth,
                    (int) (screenHeight - TypedValue.applyDimension(1, 112.0F, getResources().getDisplayMetrics())) - adHeight));
        }
        bodyLayout.addView(pipView);
        // Only template and saved-layout modes have layers to load. "custom" and "color" start
        // empty, hide the layer panel and text footer, and 300 ms later hide the option column and
        // the lock-all and reset-all controls.
        if (!editMode.equals("custom") && !editMode.equals("color")) {
            if (!savedImageTemplates.isEmpty()) {
                savedImageTemplates.clear();
            }
            if (editMode.equals("json_save")) {
                // Saved image layers get a position covering their whole bitmap, so placement
                // comes from the stored matrix alone. Each template is also kept in
                // savedImageTemplates for Reset All.
                for (int i = 0; i < layoutSave.getImageTemplates().size(); i++) {
                    ImageTemplate template = (ImageTemplate) layoutSave.getImageTemplates().get(i);
                    savedImageTemplates.add(template);
                    Bitmap bitmap = template.getBitmap();
                    template.setPosition(new Position(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
                    addSavedImageLayer(template, EditorUtils.stringToMatrix(template.matrix), bitmap);
                }
            } else if ((imageTemplates = templateEdit.getImageTemplateList()) != null) {
                for (int i = 0; i < imageTemplates.size(); i++) {
                    addImageLayer(imageTemplates.get(i), pipView.getCanvasMatrix());
                    savedImageTemplates.add(imageTemplates.get(i));
                }
            }
            if (!savedTextTemplates.isEmpty()) {
                savedTextTemplates.clear();
            }
            if (editMode.equals("json_save")) {
                if ((textTemplates = layoutSave.getTextTemplates()) != null) {
                    for (int i = 0; i < textTemplates.size(); i++) {
                        // Saved texts use their stored matrices, with the list index as layer
                        // index and no scale-down.
                        addSavedText(textTemplates.get(i), EditorUtils.stringToMatrix(textTemplates.get(i).matrix), i, false);
                        savedTextTemplates.add(textTemplates.get(i));
                    }
                }
            } else if ((textTemplates = templateEdit.getTextTemplateList()) != null) {
                for (int i = 0; i < textTemplates.size(); i++) {
                    addTemplateText(textTemplates.get(i), pipView.getCanvasMatrix(), i, false);
                    savedTextTemplates.add(textTemplates.get(i));
                }
            }
        } else {
            hideLayerPanel();
            hideTextFooter();
            mainHandler.postDelayed(() -> {
                optionLayer.setVisibility(4);
                moreOptionButton.setVisibility(4);
                resetAllLayout.setVisibility(4);
                lockAllLayout.setVisibility(4);
            }, 300L);
        }
        // Converts the 4 dp frame padding from screen pixels into bitmap units: with a canvas
        // scale of 0.5, 12 px becomes 24.
        framePadding = (int) (framePadding / EditorUtils.getScale(pipView.getCanvasMatrix()));
        layerDragListener = new LayerActionListener(this);
        // The layer list, its adapter and the drag helper are built only on the first run.
        if (layerItems == null || layerAdapter == null) {
            List layers = layerItems = collectLayers(textImageContainer);
            (layerAdapter = new LayerAdapter(layers)).listener = layerDragListener;
            LinearLayoutManager layerManager = new LinearLayoutManager(1, true);
            layerManager.a(true);
            layerAdapter.layoutManager = layerManager;
            this.layerRecycler.setLayoutManager(layerManager);
            this.layerRecycler.setAdapter(layerAdapter);
            LayerDragHelper dragHelper = layerDragHelper = new LayerDragHelper(layerAdapter);
            // Attach drag-to-reorder support to the layer list
            n touchHelper = new n(dragHelper);
            RecyclerView recycler = this.layerRecycler;
            RecyclerView attached = touchHelper.r_2;
            if (attached != recycler) {
                if (attached != null) {
                    attached.b(touchHelper);
                    RecyclerView oldRecycler = touchHelper.r_2;
                    RecyclerView.q touchListener = touchHelper.B;
                    oldRecycler.q.remove(touchListener);
                    if (oldRecycler.r == touchListener) {
                        oldRecycler.r = null;
                    }
                    List<RecyclerView.o> attachListeners = touchHelper.r_2.D;
                    if (attachListeners != null) {
                        attachListeners.remove(touchHelper);
                    }
                    for (int i = touchHelper.p_2.size() - 1; i >= 0; i--) {
                        n.f_2 recoverAnimation = touchHelper.p_2.get(0);
                        touchHelper.m.a(touchHelper.r_2, recoverAnimation.e);
                    }
                    touchHelper.p_2.clear();
                    touchHelper.x = null;
                    touchHelper.y = -1;
                    VelocityTracker tracker = touchHelper.t;
                    if (tracker != null) {
                        tracker.recycle();
                        touchHelper.t = null;
                    }
                    n.e_2 gestureListener = touchHelper.A;
                    if (gestureListener != null) {
                        gestureListener.b = false;
                        touchHelper.A = null;
                    }
                    if (touchHelper.z != null) {
                        touchHelper.z = null;
                    }
                }
                touchHelper.r_2 = recycler;
                if (recycler != null) {
                    Resources resources = recycler.getResources();
                    touchHelper.f_4 = resources.getDimension(d.s.a.item_touch_helper_swipe_escape_velocity);
                    touchHelper.g = resources.getDimension(d.s.a.item_touch_helper_swipe_escape_max_velocity);
                    touchHelper.q = ViewConfiguration.get(touchHelper.r_2.getContext()).getScaledTouchSlop();
                    touchHelper.r_2.a(touchHelper);
                    RecyclerView newRecycler = touchHelper.r_2;
                    RecyclerView.q touchListener = touchHelper.B;
                    newRecycler.q.add(touchListener);
                    RecyclerView listenerRecycler = touchHelper.r_2;
                    if (listenerRecycler.D == null) {
                        listenerRecycler.D = new ArrayList<>();
                    }
                    listenerRecycler.D.add(touchHelper);
                    touchHelper.A = touchHelper.new e_2();
                    touchHelper.z = new d.i.k.c_2(touchHelper.r_2.getContext(), touchHelper.A);
                }
            }
        }
        // Font names: asset fonts first, then files in the downloaded font folder, so a position
        // below the asset count names an asset. File.list() gives null when that folder is
        // missing, and an IOException from the asset listing skips both loops.
        ArrayList fontList = new ArrayList<>();
        try {
            String[] assetFonts = getAssets().list("fonts");
            for (int i = 0; i < assetFonts.length; i++) {
                fontList.add(assetFonts[i]);
            }
            String[] downloadedFonts = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/font/").list();
            if (downloadedFonts != null) {
                for (int i = 0; i < downloadedFonts.length; i++) {
                    fontList.add(downloadedFonts[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontNames = fontList;
        (fontAdapter = new FontAdapter(fontList)).listener = position -> {
            if (selectedTextView != null) {
                Typeface typeface;
                try {
                    getAssets().open("fonts/" + (String) fontNames.get(position));
                    typeface = Typeface.createFromAsset(getAssets(), "fonts/" + (String) fontNames.get(position));
                } catch (IOException ex) {
                    File file = new File(StringHelper.builder("/data/data/cover.maker.face.sweet.sefies/file/edited/font/")
                            .append(fontNames.get(position)).toString());
                    typeface = file.exists() ? Typeface.createFromFile(file) : null;
                }
                selectedTextView.getAutoResizeTextView().setFont(typeface);
                selectedTextView.setFontName(fontNames.get(position));
                selectedTextView.invalidate();
                FontAdapter adapter = fontAdapter;
                adapter.previousPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.a_4.a(position, 1, null);
                adapter.a(adapter.previousPosition);
            }
        };
        LinearLayoutManager fontManager = new LinearLayoutManager(1, false);
        fontLayoutManager = fontManager;
        fontAdapter.layoutManager = fontManager;
        fontRecycler.setLayoutManager(fontManager);
        fontRecycler.setAdapter(fontAdapter);
        // Every color list starts with "none" at position 0, followed by the color resource
        // strings; "none" is applied as color 0, which is fully transparent.
        String[] stringArray = getResources().getStringArray(cover.maker.face.sweet.sefies.R.array.color);
        ArrayList<String> colorList = new ArrayList<>();
        colorNames = colorList;
        colorList.add("none");
        for (int i = 0; i < stringArray.length; i++) {
            colorNames.add(stringArray[i]);
        }
        colorLayoutManager = new LinearLayoutManager(0, false);
        (colorAdapter = new ColorAdapter(colorNames)).listener = position -> {
            colorAdapter.setSelectedPosition(position);
            if (selectedTextView != null) {
                String color = colorNames.get(position);
                if (color.equals("none")) {
                    selectedTextView.getAutoResizeTextView().setColorString("none");
                    selectedTextView.getAutoResizeTextView().setColor(0);
                } else {
                    selectedTextView.getAutoResizeTextView().setColorString(color);
                    selectedTextView.getAutoResizeTextView().setColor(Color.parseColor(color));
                }
                selectedTextView.invalidate();
            }
        };
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setAdapter(colorAdapter);
        (shadowAdapter = new ColorAdapter(colorNames)).listener = position -> {
            if (selectedTextView != null) {
                AutoResizeTextView textView;
                int color;
                if (colorNames.get(position).equals("none")) {
                    textView = selectedTextView.getAutoResizeTextView();
                    color = 0;
                } else {
                    textView = selectedTextView.getAutoResizeTextView();
                    color = Color.parseColor(colorNames.get(position));
                }
                textView.setColorShadow(color);
                selectedTextView.invalidate();
                shadowAdapter.setSelectedPosition(position);
                // The shadow list also resyncs all text seek bars through updateSeekBars.
                updateSeekBars();
            }
        };
        LinearLayoutManager shadowManager = shadowLayoutManager = new LinearLayoutManager(0, false);
        shadowRecycler.setLayoutManager(shadowManager);
        shadowRecycler.setAdapter(shadowAdapter);
        (borderAdapter = new ColorAdapter(colorNames)).listener = position -> {
            if (selectedTextView != null) {
                AutoResizeTextView textView;
                int color;
                if (colorNames.get(position).equals("none")) {
                    textView = selectedTextView.getAutoResizeTextView();
                    color = 0;
                } else {
                    textView = selectedTextView.getAutoResizeTextView();
                    color = Color.parseColor(colorNames.get(position));
                }
                textView.setBordorColor(color);
                selectedTextView.invalidate();
                borderAdapter.setSelectedPosition(position);
            }
        };
        LinearLayoutManager borderManager = this.borderLayoutManager = new LinearLayoutManager(0, false);
        borderRecycler.setLayoutManager(borderManager);
        borderRecycler.setAdapter(borderAdapter);
        backgroundColorLayoutManager = new LinearLayoutManager(0, false);
        (backgroundColorAdapter = new ColorAdapter(colorNames)).listener = position -> {
            View selected = selectedTextView;
            if (selected != null) {
                Bitmap background = Bitmap.createBitmap(selected.getWidth(), selectedTextView.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(background).drawColor(colorNames.get(position).equals("none") ? 0 : Color.parseColor(colorNames.get(position)));
                setTextBackground(background);
            }
            backgroundColorAdapter.setSelectedPosition(position);
        };
        backgroundColorRecycler.setLayoutManager(backgroundColorLayoutManager);
        backgroundColorRecycler.setAdapter(backgroundColorAdapter);
        // Asset paths prefixed with the background folder, with "none" put at position 0 after
        // listing, so position p above 0 is entry p - 1 of the listing.
        ArrayList backgroundList = new ArrayList<>();
        try {
            String[] assetBackgrounds = getAssets().list(EditorConstants.BACKGROUND_FOLDER);
            for (int i = 0; i < assetBackgrounds.length; i++) {
                backgroundList.add(EditorConstants.BACKGROUND_FOLDER + File.separator + assetBackgrounds[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.backgroundImageNames = backgroundList;
        backgroundList.add(0, "none");
        (backgroundImageAdapter = new BackgroundImageAdapter(this.backgroundImageNames)).listener = position -> {
            // Runs on a new thread; setTextBackground posts the visible refresh to the UI thread.
            // Position 0 gives a fully transparent ARGB_8888 bitmap the size of the text view, and
            // a failed decode passes null.
            Runnable loader = () -> {
                Bitmap background;
                if (position == 0) {
                    background = Bitmap.createBitmap(selectedTextView.getAutoResizeTextView().getWidth(),
                            selectedTextView.getAutoResizeTextView().getHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    try {
                        background = BitmapFactory.decodeStream(getAssets().open(this.backgroundImageNames.get(position)));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        background = null;
                    }
                }
                setTextBackground(background);
            };
            new Thread(loader).start();
            BackgroundImageAdapter adapter = this.backgroundImageAdapter;
            adapter.previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.a(position);
            adapter.a(adapter.previousPosition);
        };
        backgroundImageRecycler.setLayoutManager(new LinearLayoutManager(0, false));
        backgroundImageRecycler.setAdapter(backgroundImageAdapter);
        ArrayList<String> effectList = new ArrayList<>();
        try {
            String[] assetEffects = getAssets().list("effect");
            for (String effect : assetEffects) {
                effectList.add(effect);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.effectNames = effectList;
        effectList.add(0, "none");
        (effectAdapter = new EffectAdapter(this.effectNames)).listener = position -> {
            EffectAdapter adapter = this.effectAdapter;
            adapter.previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.a(position);
            adapter.a(adapter.previousPosition);
            if (position != 0) {
                try {
                    Bitmap effect = BitmapFactory.decodeStream(getAssets().open("effect/" + (String) this.effectNames.get(position)));
                    effectBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
                    Canvas canvas = new Canvas(effectBitmap);
                    canvas.setMatrix(EditorUtils.centerMatrix(new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()), effect));
                    canvas.drawBitmap(effect, 0.0F, 0.0F, null);
                    pipView.invalidate();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                effectBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
                pipView.invalidate();
            }
        };
        effectRecycler.setLayoutManager(new LinearLayoutManager(0, false));
        effectRecycler.setAdapter(effectAdapter);
        hideTextFooter();
        // Moves the selected layer one step up, only when it is not already last: it is swapped in
        // itemViews, the container and the layer list, and selectedIndex follows it.
        moveAboveLayout.setOnClickListener(view -> {
            if (this.selectedIndex >= 0 && this.selectedIndex < itemViews.size() - 1) {
                int index = this.selectedIndex;
                swapLayers(index, index + 1);
                LayerAdapter adapter = this.layerAdapter;
                int current = this.selectedIndex;
                adapter.swapItems(current, current + 1);
                this.selectedIndex++;
            }
        });
        // Moves the selected layer one step down when it is above index 0; -1, meaning no
        // selection, also fails this test.
        moveBelowLayout.setOnClickListener(view -> {
            int index = this.selectedIndex;
            if (index > 0) {
                swapLayers(index, index - 1);
                LayerAdapter adapter = this.layerAdapter;
                int current = this.selectedIndex;
                adapter.swapItems(current, current - 1);
                this.selectedIndex--;
            }
        });
        // Toggles the lock of the selected text, else of the selected image, hiding its footer
        // while locked; then the list highlight and lock button are refreshed.
        lockLayout.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            View lockedView;
            if (textLayer != null) {
                if (textLayer.locked) {
                    textLayer.setLock(false);
                    showTextFooter();
                } else {
                    textLayer.setLock(true);
                    hideTextFooter();
                }
                lockedView = selectedTextView;
                lockedView.invalidate();
            } else {
                ImageLayerView imageLayer = selectedImageView;
                if (imageLayer != null) {
                    if (imageLayer.getLock()) {
                        selectedImageView.setLock(false);
                        showImageFooter();
                    } else {
                        selectedImageView.setLock(true);
                        hideImageFooter();
                    }
                    lockedView = selectedImageView;
                    lockedView.invalidate();
                }
            }
            layerAdapter.setSelectedPosition(selectedIndex);
            updateLockButton();
        });
        // Lock All flips allLocked and applies it to every layer; the label and icon show the
        // action the next tap will do.
        lockAllLayout.setOnClickListener(view -> {
            allLocked ^= true;
            for (int i = 0; i < itemViews.size(); i++) {
                View layer = itemViews.get(i);
                if (layer instanceof TextLayerView) {
                    ((TextLayerView) layer).setLock(allLocked);
                } else if (layer instanceof ImageLayerView) {
                    ((ImageLayerView) layer).setLock(allLocked);
                }
                layer.invalidate();
                layerAdapter.a_4.a();
                TextView label;
                String labelText;
                if (allLocked) {
                    lockAllIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_unlock_all);
                    label = this.lockAllText;
                    labelText = "Unlock All";
                } else {
                    lockAllIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_lock_all);
                    label = this.lockAllText;
                    labelText = "Lock All";
                }
                label.setText(labelText);
            }
        });
        // Reset All, only when the container has children: clears the effect and its list
        // selection, restores the base from originalBitmap, empties the container and rebuilds
        // every layer from the saved template lists. Images are added before texts, so texts end
        // up above images, and the layer rows are rebuilt at the end.
        resetAllLayout.setOnClickListener(view -> {
            if (textImageContainer.getChildCount() > 0) {
                effectBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
                pipView.invalidate();
                EffectAdapter effects = this.effectAdapter;
                effects.previousPosition = effects.selectedPosition;
                effects.selectedPosition = 0;
                effects.a(0);
                effects.a(effects.previousPosition);
                textImageContainer.removeAllViews();
                // A fresh copy leaves originalBitmap itself unchanged for later resets.
                Bitmap restored = baseBitmap = Bitmap.createBitmap(originalBitmap);
                pipView.setBitmap(restored);
                pipView.invalidate();
                textImageContainer.removeAllViews();
                List<TextTemplate> texts = textTemplates;
                if (texts == null) {
                    textTemplates = new ArrayList<>();
                } else {
                    texts.clear();
                }
                for (int i = 0; i < savedTextTemplates.size(); i++) {
                    textTemplates.add(savedTextTemplates.get(i));
                }
                List<ImageTemplate> images = imageTemplates;
                if (images == null) {
                    imageTemplates = new ArrayList<>();
                } else {
                    images.clear();
                }
                for (int i = 0; i < savedImageTemplates.size(); i++) {
                    imageTemplates.add(savedImageTemplates.get(i));
                }
                for (int i = 0; i < imageTemplates.size(); i++) {
                    if (imageTemplates.get(i) != null) {
                        if (editMode.equals("json_save")) {
                            addSavedImageLayer(imageTemplates.get(i), EditorUtils.stringToMatrix(imageTemplates.get(i).matrix),
                                    imageTemplates.get(i).getBitmap());
                        } else {
                            addImageLayer(imageTemplates.get(i), pipView.getCanvasMatrix());
                        }
                    }
                }
                for (int i = 0; i < textTemplates.size(); i++) {
                    if (editMode.equals("json_save")) {
                        addSavedText(textTemplates.get(i), EditorUtils.stringToMatrix(textTemplates.get(i).matrix), i, false);
                    } else {
                        TextTemplate textTemplate;
                        Matrix canvasMatrix;
                        // A template text with its own root matrix is placed with it; others use
                        // the current canvas matrix.
                        if (textTemplates.get(i).matrixRoot == null) {
                            textTemplate = textTemplates.get(i);
                            canvasMatrix = pipView.getCanvasMatrix();
                        } else {
                            textTemplate = textTemplates.get(i);
                            canvasMatrix = EditorUtils.stringToMatrix(textTemplates.get(i).matrixRoot);
                        }
                        addTemplateText(textTemplate, canvasMatrix, i, false);
                    }
                }
                layerItems.clear();
                List refreshed = layerItems = collectLayers(textImageContainer);
                LayerAdapter layersAdapter = this.layerAdapter;
                layersAdapter.items = refreshed;
                layersAdapter.a_4.a();
            }
        });
        // Reset for one layer. A text layer gets a new AutoResizeTextView built from its default
        // template, and its transform is reset and set up again from its base size; in json_save
        // mode its default position is applied first. An image layer resets its transform and
        // reapplies its template position.
        resetLayout.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                TextTemplate defaultTextTemplate = textLayer.getAutoResizeTextView().getDefaultTextTemplate();
                textImageContainer.removeView(selectedTextView.getAutoResizeTextView());
                AutoResizeTextView resetView = createTextView(defaultTextTemplate);
                textImageContainer.addView(resetView);
                selectedTextView.setAutoResizeTextView(resetView);
                if (editMode.equals("json_save")) {
                    selectedTextView.applyPosition(resetView.getDefaultTextTemplate().getPosition(), pipView.getCanvasMatrix());
                }
                TextLayerView current = selectedTextView;
                current.transform.reset();
                current.initMatrix(current.baseWidth, current.baseHeight);
                current.invalidate();
                collectLayers(textImageContainer);
            } else {
                ImageLayerView imageLayer = selectedImageView;
                if (imageLayer != null) {
                    imageLayer.transform.reset();
                    ImageLayerView current = selectedImageView;
                    current.applyPosition(current.getImageTemplate().getPosition(), pipView.getCanvasMatrix());
                }
            }
        });
        shadowPickerButton.setOnClickListener(view -> showColorPicker(111));
        colorPickerButton.setOnClickListener(view -> showColorPicker(222));
        imageUpButton.setClickListener(new ImageMoveUpListener(this));
        imageDownButton.setClickListener(new ImageMoveDownListener(this));
        imageRightButton.setClickListener(new ImageMoveRightListener(this));
        imageLeftButton.setClickListener(new ImageMoveLeftListener(this));
        // Copies the selected text into a new template with a millisecond id. The copy's matrix is
        // the original's moved down by 30 dp in bitmap units: at density 3 and canvas scale 0.5,
        // 90 px becomes 180. The copy is added as a layer and refreshLayers(true) selects the last
        // layer in the container.
        copyButton.setOnClickListener(view -> {
            if (selectedTextView != null) {
                String id = "" + System.currentTimeMillis();
                String text = selectedTextView.getText();
                Float size = selectedTextView.getAutoResizeTextView().getSize();
                String colorPaint = selectedTextView.getAutoResizeTextView().getColorPaint();
                String fontName = selectedTextView.getFontName();
                String styleString = selectedTextView.getAutoResizeTextView().getStyleString();
                // Multiplied so createTextView's divisions give back the live values.
                float spacing = selectedTextView.getAutoResizeTextView().getSpace() * spaceFactor;
                float lineHeight = selectedTextView.getAutoResizeTextView().getLine() * lineHeightFactor;
                String alignPain = selectedTextView.getAutoResizeTextView().getAlignPain();
                TextTemplate copy = new TextTemplate(id, text, size, colorPaint, fontName, null, styleString,
                        "" + spacing, "" + lineHeight, alignPain);
                Matrix copyMatrix = new Matrix();
                copyMatrix.set(selectedTextView.getCanvasMatrix());
                copyMatrix.postTranslate(0.0F, EditorUtils.dpToPx(this, 30.0F) / EditorUtils.getScale(pipView.getCanvasMatrix()));
                copy.matrix = EditorUtils.matrixToString(copyMatrix);
                copy.setOpacityText("" + selectedTextView.getOpacity());
                copy.setBlurShadowBlur(selectedTextView.getAutoResizeTextView().getBlurShadowValues());
                copy.setOpacityShadow((int) selectedTextView.getAutoResizeTextView().getOpacityShadow());
                copy.setColorShadow(selectedTextView.getAutoResizeTextView().getColorShadow());
                copy.setOpacityBackground(selectedTextView.getAutoResizeTextView().getAlphaBackground());
                copy.setOpacityStroke(selectedTextView.getAutoResizeTextView().getOpacityStoke());
                copy.setSizeStroker((int) selectedTextView.getAutoResizeTextView().getSizeStroke());
                copy.setColorStroker(selectedTextView.getAutoResizeTextView().getColorStroke());
                copy.setPosition(selectedTextView.getAutoResizeTextView().getDefaultTextTemplate().getPosition());
                if (selectedTextView.getAutoResizeTextView().getBackgroundBitmap() != null) {
                    copy.setBackgourndBitmap(Bitmap.createBitmap(selectedTextView.getAutoResizeTextView().getBackgroundBitmap()));
                }
                List<TextTemplate> templates = textTemplates;
                // Inserted before the current last entry of textTemplates.
                templates.add(templates.size() - 1, copy);
                addSavedText(copy, EditorUtils.stringToMatrix(copy.matrix), textTemplates.size() - 1, false);
                refreshLayers(true);
            }
        });
        replaceButton.setOnClickListener(view -> {
            // 125: the picked image replaces the selected image layer
            pendingAction = 125;
            showImageSourceDialog();
        });
        // Steps the font list back by one and scrolls it with a 10 dp offset; at position 0 the
        // current font is applied again. The font is loaded through loadFont, assets first.
        fontPrevButton.setOnClickListener(view -> {
            if (selectedTextView != null) {
                FontAdapter adapter = fontAdapter;
                int selected = adapter.selectedPosition;
                String font;
                if (selected > 0) {
                    adapter.previousPosition = selected;
                    selected--;
                    adapter.selectedPosition = selected;
                    font = adapter.fonts.get(selected);
                    adapter.layoutManager.d(adapter.selectedPosition, (int) EditorUtils.dpToPx(adapter.context, 10.0F));
                    adapter.a(adapter.selectedPosition);
                    adapter.a(adapter.previousPosition);
                } else {
                    font = adapter.fonts.get(selected);
                }
                selectedTextView.getAutoResizeTextView().setFont(loadFont(font));
                selectedTextView.invalidate();
                selectedTextView.setFontName(font);
            }
        });
        fontNextButton.setOnClickListener(view -> {
            if (selectedTextView != null) {
                FontAdapter adapter = fontAdapter;
                String font;
                // Steps forward by one; at the last position the current font is applied again.
                if (adapter.selectedPosition < adapter.fonts.size() - 1) {
                    int next = adapter.selectedPosition = (adapter.previousPosition = adapter.selectedPosition) + 1;
                    font = adapter.fonts.get(next);
                    adapter.layoutManager.d(adapter.selectedPosition, (int) EditorUtils.dpToPx(adapter.context, 10.0F));
                    adapter.a(adapter.selectedPosition);
                    adapter.a(adapter.previousPosition);
                } else {
                    font = adapter.fonts.get(adapter.selectedPosition);
                }
                selectedTextView.getAutoResizeTextView().setFont(loadFont(font));
                selectedTextView.invalidate();
                selectedTextView.setFontName(font);
            }
        });
        // Each tab hides every panel, including the effect panel, resets all tab colors to white
        // and shows its own panel with the selected color.
        controlsTab.setOnClickListener(view -> {
            resetTabColors();
            hideAllPanels();
            controlsLayout.setVisibility(0);
            controlsTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        });
        fontsTab.setOnClickListener(view -> {
            hideAllPanels();
            fontsLayout.setVisibility(0);
            resetTabColors();
            fontsTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        });
        colorTab.setOnClickListener(view -> {
            hideAllPanels();
            colorLayout.setVisibility(0);
            resetTabColors();
            colorTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        });
        opacityTab.setOnClickListener(view -> {
            hideAllPanels();
            opacityLayout.setVisibility(0);
            resetTabColors();
            opacityTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        });
        // Opening Shadow on a text with no shadow blur seeds an opaque black shadow (0xFF000000)
        // and sets the blur bar to 30 and the opacity bar to 60.
        shadowTab.setOnClickListener(view -> {
            hideAllPanels();
            shadowLayout.setVisibility(0);
            resetTabColors();
            shadowTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null && textLayer.getAutoResizeTextView().getBlurShadowValues() == 0) {
                selectedTextView.getAutoResizeTextView().setColorShadow(-16777216);
                blurShadowSeekBar.setProgress(30);
                shadowOpacitySeekBar.setProgress(60);
            }
        });
        borderTab.setOnClickListener(view -> {
            hideAllPanels();
            borderLayout.setVisibility(0);
            resetTabColors();
            borderTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
            // The same seeding for a text with no stroke: black border, size bar 20, opacity bar
            // 60.
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null && textLayer.getAutoResizeTextView().getSizeStroke() == 0.0F) {
                selectedTextView.getAutoResizeTextView().setBordorColor(-16777216);
                borderSizeSeekBar.setProgress(20);
                borderOpacitySeekBar.setProgress(60);
            }
        });
        backgroundTab.setOnClickListener(view -> {
            hideAllPanels();
            backgroundLayout.setVisibility(0);
            resetTabColors();
            backgroundTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        });
        moveUpButton.setClickListener(new TextMoveUpListener(this));
        moveDownButton.setClickListener(new TextMoveDownListener(this));
        moveRightButton.setClickListener(new TextMoveRightListener(this));
        moveLeftButton.setClickListener(new TextMoveLeftListener(this));
        alignLeftButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                textLayer.setAlignment("l");
                updateAlignButtons();
            }
        });
        alignCenterButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                textLayer.setAlignment("c");
                updateAlignButtons();
            }
        });
        alignRightButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                textLayer.setAlignment("r");
                updateAlignButtons();
            }
        });
        // Bold toggles the flag, adds or removes "b" in styleString and switches fake bold on the
        // paint; styleString is the value the copy button and SaveEditTask store.
        boldButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                AutoResizeTextView textView = textLayer.textView;
                boolean bold;
                if (textView.bold) {
                    bold = false;
                    textView.bold = false;
                    if (textView.styleString.contains("b")) {
                        textView.removeStyle('b');
                    }
                } else {
                    bold = true;
                    textView.bold = true;
                    textView.styleString = StringHelper.appendAndBuild(new StringBuilder(), textView.styleString, "b");
                }
                textView.paint.setFakeBoldText(bold);
                textView.requestLayout();
                textLayer.invalidate();
                updateStyleButtons();
            }
        });
        // Italic is drawn as a -0.25 skew on the paint rather than with an italic typeface.
        italicButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                AutoResizeTextView textView = textLayer.textView;
                Paint paint;
                float skew;
                if (textView.italic) {
                    textView.italic = false;
                    if (textView.styleString.contains("i")) {
                        textView.removeStyle('i');
                    }
                    paint = textView.paint;
                    skew = 0.0F;
                } else {
                    textView.italic = true;
                    textView.styleString = StringHelper.appendAndBuild(new StringBuilder(), textView.styleString, "i");
                    paint = textView.paint;
                    skew = -0.25F;
                }
                paint.setTextSkewX(skew);
                textView.requestLayout();
                textLayer.invalidate();
                updateStyleButtons();
            }
        });
        // setFlags replaces all paint flags: 8 is UNDERLINE_TEXT_FLAG alone and 1 is
        // ANTI_ALIAS_FLAG alone.
        underlineButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                AutoResizeTextView textView = textLayer.textView;
                if (textView.underline) {
                    textView.underline = false;
                    if (textView.styleString.contains("u")) {
                        textView.removeStyle('u');
                    }
                    textView.paint.setFlags(1);
                } else {
                    textView.underline = true;
                    textView.styleString = StringHelper.appendAndBuild(new StringBuilder(), textView.styleString, "u");
                    textView.paint.setFlags(8);
                }
                textView.requestLayout();
                textLayer.invalidate();
                updateStyleButtons();
            }
        });
        // Rewrites the text itself in lower or upper case, so the earlier mixed case is not kept.
        lowerCaseButton.setOnClickListener(view -> {
            TextLayerView textLayer = selectedTextView;
            if (textLayer != null) {
                AutoResizeTextView textView = textLayer.textView;
                String text;
                if (textView.lowerCase) {
                    textView.lowerCase = false;
                    text = textView.getText().toString().toUpperCase();
                } else {
                    textView.lowerCase = true;
                    text = textView.getText().toString().toLowerCase();
                }
                textView.setText(text);
                textView.requestLayout();
                textLayer.invalidate();
                updateStyleButtons();
            }
        });
        editButton.setOnClickListener(view -> showTextInputDialog(999));
        // Re-stacks the container so layer views come before the other children.
        rebuildContainer();
        controlsLayout.setVisibility(0);
        controlsTab.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.selected_text));
        // The loading dialog closes 500 ms after setup.
        mainHandler.postDelayed(() -> hideLoading(), 500L);
        // Restores the option column, footer and layer panel states stored by their toggles; a
        // missing "layer" value reads as 0, which shows the panel.
        if (optionLayerHidden = getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false)) {
            hideOptionLayer();
        } else {
            showOptionLayer();
        }
        if (footerHidden = getSharedPreferences("mySharePereferences", 0).getBoolean("footer", false)) {
            hideFooter();
        } else {
            showFooter();
        }
        if (getSharedPreferences("mySharePereferences", 0).getInt("layer", 0) == 0) {
            showLayerPanel();
        } else {
            hideLayerPanel();
        }
        // The "OpenSticker" extra opens the sticker panel right away.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("OpenSticker")) {
            openStickerFragment();
        }
    }

    /**
     * Handles results when resultCode is -1 (RESULT_OK): 232 is a gallery image, 87 the background
     * screen and 323 a camera image. A result code of 141 is passed up with setResult and this
     * screen finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 232) {
                try {
                    showLoading();
                    // The picked image is decoded, then added (124) or swapped in (125); the
                    // loading dialog closes 100 ms later. A decode error is printed and the dialog
                    // closes at once.
                    Bitmap bitmap = BitmapLoader.decodeUri(this, data.getData());
                    Handler handler;
                    Runnable runnable;
                    if (pendingAction == 124) {
                        addImage(bitmap);
                        handler = mainHandler;
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditActivity.this.hideLoading();
                            }
                        };
                    } else {
                        if (pendingAction != 125) {
                            return;
                        }
                        replaceImage(bitmap);
                        handler = mainHandler;
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditActivity.this.hideLoading();
                            }
                        };
                    }
                    handler.postDelayed(runnable, 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            } else if (requestCode == 87) {
                // The background screen returns either "colorBackground" with a color (default -1,
                // opaque white) or a new image in tmp.jpg, which is scaled to the current base
                // size so existing layer positions still fit.
                String stringExtra = data.getStringExtra("file");
                if (stringExtra != null) {
                    if (stringExtra.equals("colorBackground")) {
                        baseBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
                        new Canvas(baseBitmap).drawColor(data.getIntExtra("color", -1));
                        pipView.setBitmap(baseBitmap);
                        pipView.invalidate();
                    } else {
                        try {
                            Bitmap bitmap = baseBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(openFileInput("tmp.jpg")),
                                    baseBitmap.getWidth(), baseBitmap.getHeight(), false);
                            pipView.setBitmap(bitmap);
                            pipView.invalidate();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 323 && resultCode == -1) {
                showLoading();
                // 323 is the camera capture, read back from the file it was written to: the app's
                // files directory from API 24, external storage before.
                Bitmap bitmap = EditorUtils.decodeFile(Build.VERSION.SDK_INT >= 24 ? "/data/data/cover.maker.face.sweet.sefies/files/tmp.jpg"
                        : new File(Environment.getExternalStorageDirectory(), "tmp.jpg").getAbsolutePath());
                int action = pendingAction;
                if (action == 124) {
                    addImage(bitmap);
                } else if (action == 125) {
                    replaceImage(bitmap);
                }
                hideLoading();
            }
        } else if (resultCode == 141) {
            setResult(141, new Intent());
            finish();
        }
    }

    /**
     * Back first closes an open sticker panel. Otherwise it asks whether to save: Yes builds a
     * LayoutEdit from the current layers and runs SaveEditTask, No shows an interstitial and then
     * finishes, Cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (stickerFragment != null && stickerFragment.isAdded()) {
            stickerFragment.close();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(cover.maker.face.sweet.sefies.R.string.save_current_edit);
            builder.setNeutralButton("Cancel", (dialog, which) -> {});
            builder.setPositiveButton("Yes", (dialog, which) -> {
                ArrayList<TextLayerView> textLayers = new ArrayList<>();
                ArrayList<ImageLayerView> imageLayers = new ArrayList<>();
                // Layers are split by type in itemViews order; every view that is not an image
                // layer goes into the text list, and collectLayers puts only the two layer types
                // into itemViews.
                for (int i = 0; i < itemViews.size(); i++) {
                    View view = itemViews.get(i);
                    if (view instanceof ImageLayerView) {
                        imageLayers.add((ImageLayerView) view);
                    } else {
                        textLayers.add((TextLayerView) view);
                    }
                }
                LayoutEdit edit = new LayoutEdit();
                // One millisecond string serves as layout id and as editId, so the preview file
                // written during the save carries the same name.
                editId = edit.id = "" + System.currentTimeMillis();
                edit.listText = textLayers;
                edit.listImage = imageLayers;
                edit.pipView = pipView;
                TemplateEdit template = this.templateEdit;
                // Layouts without a template get "custom_" plus milliseconds as name; the name
                // also names the saved background and effect files.
                edit.name = template == null ? StringHelper.builder("custom_").append(System.currentTimeMillis()).toString()
                        : template.getName();
                new SaveEditTask().execute(new LayoutEdit[]{edit});
            });
            builder.setNegativeButton("No", (dialog, which) -> AdsManager.showInterstitial(this, () -> finish()));
            builder.show();
        }
    }

    /**
     * Loads the banner, builds and shows the loading dialog, binds the views and sets up the
     * lists, then chooses the base bitmap from the "file" extra. "custom" decodes tmp.jpg from the
     * app files and "color" builds a filled bitmap, both posting initEditor after 200 ms;
     * "json_save" starts LoadLayoutTask and any other value fetches a template, both returning
     * early.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(cover.maker.face.sweet.sefies.R.layout.edit_acitivity);
        adHeight = 0;
        AdsManager.loadBanner(this, (ViewGroup) findViewById(cover.maker.face.sweet.sefies.R.id.fml_editor_sponsored), 1,
                AdsConfig.getInstance().getBannerId(this), bannerListener, false);
        // adHeight is set right after the banner request, so it is known before initEditor fits
        // the canvas.
        adHeight = AdSize.j.a(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        Bitmap bitmap = null;
        View view = layoutInflater.inflate(cover.maker.face.sweet.sefies.R.layout.layout_dialog_loading, null);
        builder.setView(view);
        (loadingAnimation = (LottieAnimationView) view.findViewById(cover.maker.face.sweet.sefies.R.id.animation_view))
                .setVisibility(0);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        loadingDialog = builder.create();
        builder.setCancelable(false);
        loadingDialog = builder.create();
        showLoading();
        controlsTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnControls);
        fontsTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnFonts);
        colorTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnColor);
        opacityTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnOpacity);
        shadowTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnShadow);
        borderTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnBoder);
        imageUpButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnUpImage);
        imageDownButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnDownImage);
        imageRightButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnRightImage);
        imageLeftButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnLeftImage);
        moveUpButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnUp);
        moveDownButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnDown);
        moveLeftButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnleft);
        moveRightButton = (ButtonLongPress) findViewById(cover.maker.face.sweet.sefies.R.id.btnRight);
        editButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnEdit);
        copyButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnCopy);
        replaceButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnReplace);
        alignLeftButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnAlignLeft);
        alignRightButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnAlignRight);
        alignCenterButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnAlignCenter);
        lowerCaseButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnLowerCase);
        boldButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnUpperCase);
        underlineButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnUnderline);
        italicButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnItalic);
        fontPrevButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnMoveUpFont);
        fontNextButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnMoveDownFonts);
        shadowPickerButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnPickerShadow);
        colorPickerButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnPicker);
        optionLayer = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llOptionLayer);
        layerButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnLayer);
        moveAboveLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llAbove);
        moveBelowLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llBelow);
        lockLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llLock);
        resetLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llReset);
        moreOptionButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnMoreOptionLayer);
        lockAllLayout = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llLockAll);
        resetAllLayout = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llResetAll);
        lockAllIcon = (ImageView) findViewById(cover.maker.face.sweet.sefies.R.id.imvLockAll);
        lockAllText = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.textLockAll);
        lockIcon = (ImageView) findViewById(cover.maker.face.sweet.sefies.R.id.imvLock);
        lockText = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.tvLock);
        layerLayout = (RelativeLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llLayer);
        layerRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reLayer);
        fontRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reFont);
        colorRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reColor);
        shadowRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reShadow);
        borderRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reBorder);
        backgroundColorRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reBackgroundColor);
        backgroundImageRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reBackgroundImage);
        this.backgroundPickerButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnPickerBackground);
        effectRecycler = (RecyclerView) findViewById(cover.maker.face.sweet.sefies.R.id.reEffect);
        effectLayout = (RelativeLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llEffect);
        (effectOpacitySeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbOpacityEffect)).setProgress(50);
        mainHandler = new Handler();
        rootView = findViewById(cover.maker.face.sweet.sefies.R.id.rootEdit);
        stickerIcon = (ImageView) findViewById(cover.maker.face.sweet.sefies.R.id.imvSticker);
        effectIcon = (ImageView) findViewById(cover.maker.face.sweet.sefies.R.id.imvEffect);
        menuScroll = (HorizontalScrollView) findViewById(cover.maker.face.sweet.sefies.R.id.llMenu);
        scrollRightIcon = (ImageView) findViewById(cover.maker.face.sweet.sefies.R.id.imvScrollRight);
        scrollLeftIcon = (ImageView) findViewById(cover.maker.face.sweet.sefies.R.id.imvScrollLeft);
        footerToggleButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnUpDownFooter);
        stickerTabText = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.tvSticker);
        effectTabText = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.tvEffect);
        backButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnBack);
        saveButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnSave);
        addTextButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnText);
        stickerButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnSticker);
        addImageButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnImage);
        effectButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnEffect);
        backgroundButton = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.btnBackground);
        backgroundTab = (TextView) findViewById(cover.maker.face.sweet.sefies.R.id.btnBackgroundText);
        bodyLayout = (RelativeLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llBody);
        textImageContainer = (RelativeLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llContainerTextImage);
        footerTextLayout = (RelativeLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llFooterText);
        footerImageLayout = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llFooterImage);
        spaceSeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbSpace);
        lineHeightSeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbLineHeight);
        opacitySeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbOpacity);
        imageOpacitySeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbOpacityImage);
        hueSeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbHue);
        blurShadowSeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbBlurShadow);
        shadowOpacitySeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbOpacityShadow);
        borderSizeSeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbSizeBorder);
        borderOpacitySeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbOpacityBorder);
        borderPickerButton = (ImageButton) findViewById(cover.maker.face.sweet.sefies.R.id.btnPickerBorder);
        backgroundOpacitySeekBar = (SeekBar) findViewById(cover.maker.face.sweet.sefies.R.id.sbOpacityBackground);
        controlsLayout = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llControls);
        fontsLayout = (RelativeLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llFonts);
        colorLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llColor);
        opacityLayout = (ConstraintLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llOpacity);
        shadowLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llShadow);
        borderLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llBorder);
        backgroundLayout = (LinearLayout) findViewById(cover.maker.face.sweet.sefies.R.id.llBackground);
        savedTextTemplates = new ArrayList<>();
        savedImageTemplates = new ArrayList<>();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The 4 dp frame padding in screen pixels; initEditor converts it to bitmap units.
        framePadding = (int) EditorUtils.dpToPx(this, 4.0F);
        itemViews = new ArrayList<>();
        otherViews = new ArrayList<>();
        imageTemplates = new ArrayList<>();
        Handler handler;
        Runnable runnable;
        if ((editMode = getIntent().getExtras().getString("file")).equals("custom")) {
            try {
                bitmap = BitmapFactory.decodeStream(openFileInput("tmp.jpg"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            baseBitmap = bitmap;
            handler = new Handler(Looper.getMainLooper());
            runnable = () -> initEditor();
        } else {
            if (!editMode.equals("color")) {
                if (editMode.equals("json_save")) {
                    String path = getIntent().getExtras().getString("path");
                    new LoadLayoutTask().execute(new String[]{path});
                    return;
                }
                // Template mode: the template is requested through TemplateApi with the "link"
                // extra, and the downloader's listener handles the reply.
                String link = getIntent().getExtras().getString("link");
                TemplateDownloader downloader = new TemplateDownloader();
                downloader.listener = new TemplateDownloadListener(this);
                EditorUtils.getApiClient().a(TemplateApi.class).getTemplate(link).a(new TemplateCallback(downloader, this));
                return;
            }
            Bundle extras = getIntent().getExtras();
            int color = extras.getInt("color");
            int width = extras.getInt("w");
            int height = extras.getInt("h");
            Bitmap colorBitmap;
            // A width under 20 is read as a ratio value rather than pixels, and a bitmap 1080 px
            // wide and h*1080/w high is made instead. For example, w=9 and h=16 give 1080 × 1920.
            if (width < 20) {
                colorBitmap = Bitmap.createBitmap(1080, (int) (height * 1080.0F / width), Bitmap.Config.ARGB_8888);
            } else {
                colorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            new Canvas(colorBitmap).drawColor(color);
            baseBitmap = colorBitmap;
            handler = new Handler(Looper.getMainLooper());
            runnable = () -> initEditor();
        }
        // For custom and color modes initEditor runs on the main looper 200 ms later.
        handler.postDelayed(runnable, 200L);
    }

    /**
     * Starts the share screen with the saved path under request 141.
     */
    public static void openShareScreen(EditActivity activity, String path) {
        Intent intent = new Intent(activity, SaveAndShareActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, 141);
    }

    /**
     * Asks before removing a layer; the dialog can't be dismissed without a choice, and Yes
     * removes the given view through onRemoveConfirmed.
     */
    public static void confirmRemoveLayer(EditActivity activity, View view) {
        activity.confirmingRemove = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(cover.maker.face.sweet.sefies.R.string.remove_tittle));
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", (dialog, which) -> activity.onRemoveConfirmed(view, dialog, which));
        builder.setNegativeButton("No", (dialog, which) -> activity.onRemoveCancelled(dialog, which));
        builder.show();
    }

    /**
     * Adds a layer for a template image: the template is also its default, its lock comes from the
     * string "true", any other string or null giving unlocked, and its position is mapped through
     * the given matrix.
     */
    public final void addImageLayer(ImageTemplate template, Matrix matrix) {
        Bitmap bitmap = template.getBitmap();
        ImageLayerView imageLayer = new ImageLayerView(this, bitmap);
        imageLayer.setImageTemplateDefault(template);
        imageLayer.setLock(Boolean.parseBoolean(template.getLock()));
        imageLayer.applyPosition(template.getPosition(), matrix);
        imageLayer.setEditModeListener(imageEditModeListener);
        imageLayer.setPath(template.getPathOfline());
        textImageContainer.addView(imageLayer);
    }

    /**
     * Adds an image layer for a saved or newly picked image with the given bitmap; its root matrix
     * is the current canvas matrix, and the template's lock and hide flags are applied.
     */
    public final void addSavedImageLayer(ImageTemplate template, Matrix matrix, Bitmap bitmap) {
        ImageLayerView imageLayer = new ImageLayerView(this, bitmap);
        long id = template.getId();
        ImageTemplate defaultTemplate;
        // A missing or unreadable default file for the template id leaves null here.
        try {
            FileInputStream stream = new FileInputStream(new File("/data/data/cover.maker.face.sweet.sefies/file/edited/default/"
                    + id + ".dat"));
            ObjectInputStream objectStream = new ObjectInputStream(stream);
            defaultTemplate = (ImageTemplate) objectStream.readObject();
            objectStream.close();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            defaultTemplate = null;
        } catch (IOException e) {
            e.printStackTrace();
            defaultTemplate = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            defaultTemplate = null;
        }
        imageLayer.setImageTemplateDefault(defaultTemplate);
        imageLayer.setLock(Boolean.parseBoolean(template.getLock()));
        imageLayer.applyPosition(template.getPosition(), matrix);
        imageLayer.setMatrixRoot(pipView.getCanvasMatrix());
        imageLayer.setEditModeListener(imageEditModeListener);
        imageLayer.setImageTemplateDefault(template);
        imageLayer.setHide(template.getHide());
        textImageContainer.addView(imageLayer);
    }

    /**
     * Adds a picked image as a new layer. The bitmap is first reduced by scaleDown, which recycles
     * the original, then centered in the base.
     */
    public void addImage(Bitmap bitmap) {
        Bitmap scaled = scaleDown(bitmap);
        if (imageTemplates == null) {
            imageTemplates = new ArrayList<>();
        }
        Bitmap base = this.baseBitmap;
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        float baseRatio = (float) base.getWidth() / base.getHeight();
        float imageRatio = (float) width / height;
        int left;
        int right;
        int top;
        int bottom;
        // Chooses whether the image spans half the base width or two thirds of its height. For a
        // portrait base (ratio below 1) width is used when the image is landscape or its ratio is
        // at least the base's; for other bases only when it is landscape and its ratio is at least
        // the base's.
        if (baseRatio < 1.0F ? width > height || !(baseRatio > imageRatio) : width > height && !(baseRatio > imageRatio)) {
            // Example: base 1080×1920 and image 800×600 give left 270, right 810, height 600 × 540
            // / 800 = 405, top (1920 - 405) / 2 = 757, bottom 1162.
            left = base.getWidth() / 4;
            right = (int) (base.getWidth() * 3 / 4.0F);
            int scaledHeight = scaled.getHeight() * (right - left) / scaled.getWidth();
            top = (base.getHeight() - scaledHeight) / 2;
            bottom = scaledHeight + top;
        } else {
            // Example: base 1920×1080 and image 600×800 give top 180, bottom 900, width 600 × 720
            // / 800 = 540, left (1920 - 540) / 2 = 690, right 1230.
            top = base.getHeight() / 6;
            bottom = (int) (base.getHeight() * 5 / 6.0F);
            int scaledWidth = scaled.getWidth() * (bottom - top) / scaled.getHeight();
            left = (base.getWidth() - scaledWidth) / 2;
            right = left + scaledWidth;
        }
        Rect rect = new Rect(left, top, right, bottom);
        ImageTemplate template = new ImageTemplate("", "", new Position(rect.left, rect.top, rect.right, rect.bottom));
        template.setBitmap(scaled);
        imageTemplates.add(template);
        List<ImageTemplate> list = imageTemplates;
        // The new layer is last in the container, so refreshLayers(true) selects it.
        addSavedImageLayer(list.get(list.size() - 1), pipView.getCanvasMatrix(), scaled);
        refreshLayers(true);
    }

    /**
     * Wraps a text view in a TextLayerView and adds both to the container, the layer first. With
     * no position the matrix becomes both canvas and root matrix; otherwise the position is mapped
     * through it.
     */
    public final void addTextLayer(String id, AutoResizeTextView textView, Position position, Matrix matrix, String fontName,
                                   int index, boolean scaleDown) {
        float rotate = textView.getRotate();
        TextLayerView textLayer = new TextLayerView(this, EditorUtils.getScale(matrix));
        textLayer.setIndex(index);
        textLayer.setId(id);
        textLayer.setLock(Boolean.parseBoolean(textView.getDefaultTextTemplate().getLock()));
        // Handle sizes are divided by the canvas scale into bitmap units: at scale 0.5 a 40 px
        // handle becomes 80.
        float handleWidth = textLayer.handleWidth / EditorUtils.getScale(matrix);
        float handleHeight = textLayer.handleHeight / EditorUtils.getScale(matrix);
        textLayer.handleWidth = (int) handleWidth;
        textLayer.handleHeight = (int) handleHeight;
        textLayer.setAutoResizeTextView(textView);
        if (position == null) {
            textLayer.setCanvasMatrix(matrix);
            textLayer.setMatrixRoot(matrix);
            textLayer.setCanvasRoot(pipView.getCanvasMatrix());
        } else {
            textLayer.applyPosition(position, matrix);
        }
        if (scaleDown) {
            textLayer.setScale(0.3F);
        }
        // The layer's opacity also becomes the opacity bar's position.
        int opacityText = textView.getOpacityText();
        opacitySeekBar.setProgress(opacityText);
        textLayer.setOpacity(opacityText);
        textLayer.setCalloutListener(textCalloutListener);
        ViewGroup container = textImageContainer;
        container.addView(textLayer);
        // The text view is a container child too, which is why collectLayers files it under
        // otherViews.
        container.addView(textLayer.textView);
        textLayer.setFontName(fontName);
        textLayer.setRotate(rotate);
        textLayer.setHide(textView.hidden);
    }

    /**
     * Builds an invisible AutoResizeTextView from a template, converting its string fields. The
     * typeface comes only from the downloaded font folder; an asset font name or an empty name
     * gives null here.
     */
    public final AutoResizeTextView createTextView(TextTemplate template) {
        String content = template.getContent();
        float sizeText = template.getSizeText();
        String color = template.getColor();
        String fonts = template.getFonts();
        String style = template.getStyle();
        String spacing = template.getSpacing();
        String lineHeight = template.getLineHeight();
        String align = template.getAlign();
        String rotate = template.getRotate();
        int opacityStroke = template.getOpacityStroke();
        int sizeStroker = template.getSizeStroker();
        int colorStroker = template.getColorStroker();
        Typeface typeface = !fonts.isEmpty()
                && new File(StringHelper.concat("/data/data/cover.maker.face.sweet.sefies/file/edited/font/", fonts)).exists()
                ? Typeface.createFromFile(new File("/data/data/cover.maker.face.sweet.sefies/file/edited",
                StringHelper.concat("/font/", fonts))) : null;
        AutoResizeTextView textView = new AutoResizeTextView(this, typeface);
        textView.setDefaultTextTemplate(template);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        textView.setOpacityBorder(opacityStroke);
        textView.setSizeStroke(sizeStroker);
        textView.setColorStroke(colorStroker);
        // Text size is in pixels (unit 0 is COMPLEX_UNIT_PX).
        textView.setTextSize(0, sizeText * 1.0F);
        if (!rotate.isEmpty()) {
            // The template rotation is applied with its sign flipped.
            textView.setRotate(-Float.parseFloat(rotate));
        }
        if (!style.isEmpty()) {
            if (style.contains("u")) {
                textView.styleString = StringHelper.appendAndBuild(new StringBuilder(), textView.styleString, "u");
                textView.paint.setFlags(8);
                textView.underline = true;
                textView.requestLayout();
            }
            if (style.contains("b") || style.contains("B")) {
                textView.setBold(true);
            }
            if (style.contains("i")) {
                textView.setItatic(true);
            }
        }
        // Spacing: outside json_save it is always divided by 1100; in json_save, values up to 1.5
        // are taken as stored raw and larger ones divided. For example "0.2" stays 0.2 and "110"
        // becomes 0.1.
        if (!spacing.isEmpty()) {
            float parseFloat = Float.parseFloat(spacing);
            textView.setSpacing(!editMode.contains("json_save") || !(parseFloat <= 1.5F) ? parseFloat / 1100.0F : parseFloat);
        }
        // Line height likewise: in json_save values up to 100 are kept and larger ones divided by
        // 4, while outside json_save "40" always becomes 10.
        if (!lineHeight.isEmpty()) {
            float parseFloat = Float.parseFloat(lineHeight);
            textView.setLine(!editMode.contains("json_save") || !(parseFloat <= 100.0F) ? parseFloat / 4.0F : parseFloat);
        }
        textView.setText(content);
        // Alignment takes the first of l, c or r found, in either case; a non-empty value without
        // any of them sets nothing, while an empty one sets gravity 3 (Gravity.LEFT).
        if (!align.isEmpty()) {
            String alignment = "l";
            if (!align.contains("l") && !align.contains("L")) {
                alignment = "c";
                if (!align.contains("c") && !align.contains("C")) {
                    alignment = "r";
                    if (align.contains("r") || align.contains("R")) {
                        textView.setAlign(alignment);
                    }
                } else {
                    textView.setAlign(alignment);
                }
            } else {
                textView.setAlign(alignment);
            }
        } else {
            textView.setGravity(3);
        }
        if (color.equals("none")) {
            textView.setColor(0);
            textView.setColorString("none");
        } else {
            textView.setColor(Color.parseColor(color));
            textView.setColorString(color);
        }
        textView.setVisibility(4);
        return textView;
    }

    /**
     * Rebuilds the layer rows from the container and hands them to the adapter. With selectLast
     * the last row's layer is selected, marked in the list and scrolled to.
     */
    public final void refreshLayers(boolean selectLast) {
        layerItems.clear();
        List layers = layerItems = collectLayers(textImageContainer);
        LayerAdapter adapter = this.layerAdapter;
        adapter.items = layers;
        adapter.a_4.a();
        if (selectLast) {
            int last = layerItems.size() - 1;
            selectLayer(layerItems.get(last).getView());
            this.layerAdapter.setSelectedPosition(last);
            this.layerAdapter.layoutManager.d(last, 0);
        }
    }

    public static void requestCloseEffectPanel(EditActivity activity) {
        activity.closeEffectPanel();
    }

    public static void requestHideLayerPanel(EditActivity activity) {
        activity.hideLayerPanel();
    }

    public static void requestHideImageFooter(EditActivity activity) {
        activity.hideImageFooter();
    }

    public static void requestHideTextFooter(EditActivity activity) {
        activity.hideTextFooter();
    }

    /**
     * Re-adds every child in list order: layers in itemViews order, then the other views. Later
     * children draw on top, so this order is the stacking order on screen.
     */
    public final void rebuildContainer() {
        textImageContainer.removeAllViews();
        for (View view : itemViews) {
            textImageContainer.addView(view);
        }
        for (View view : otherViews) {
            textImageContainer.addView(view);
        }
    }

    public final void resetAlignButtons() {
        alignRightButton.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_align_right);
        alignCenterButton.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_align_center);
        alignLeftButton.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_align_left);
    }

    /**
     * -1 is opaque white (0xFFFFFFFF).
     */
    public final void resetTabColors() {
        controlsTab.setTextColor(-1);
        fontsTab.setTextColor(-1);
        colorTab.setTextColor(-1);
        opacityTab.setTextColor(-1);
        shadowTab.setTextColor(-1);
        borderTab.setTextColor(-1);
        backgroundTab.setTextColor(-1);
    }

    /**
     * Jumps both footers and the toggle button down by the text footer's height, then slides them
     * back over 300 ms; the toggle icon switches after 50 ms.
     */
    public final void showFooter() {
        footerTextLayout.animate().translationY(footerTextLayout.getHeight()).start();
        footerTextLayout.animate().translationY(0.0F).setDuration(300L).start();
        footerImageLayout.animate().translationY(footerTextLayout.getHeight()).start();
        footerImageLayout.animate().translationY(0.0F).setDuration(300L).start();
        footerToggleButton.animate().translationY(footerTextLayout.getHeight()).start();
        footerToggleButton.animate().translationY(0.0F).setDuration(300L).start();
        footerToggleButton.postDelayed(() -> footerToggleButton.setImageDrawable(getResources()
                .getDrawable(cover.maker.face.sweet.sefies.R.drawable.ic_go_down)), 50L);
    }

    /**
     * Only one footer shows at a time; the toggle button shows with either.
     */
    public final void showImageFooter() {
        footerImageLayout.setVisibility(0);
        footerTextLayout.setVisibility(4);
        footerToggleButton.setVisibility(0);
    }

    public final void showTextFooter() {
        footerImageLayout.setVisibility(4);
        footerTextLayout.setVisibility(0);
        footerToggleButton.setVisibility(0);
    }

    /**
     * Places the layer panel off to the left by its width plus the layer button's height, then
     * slides it in over 300 ms together with the reset-all and lock-all controls, which are made
     * visible if hidden.
     */
    public final void showLayerPanel() {
        layerLayout.setVisibility(0);
        int width = layerLayout.getWidth();
        int distance = layerButton.getHeight() + width;
        ViewPropertyAnimator animator = layerLayout.animate();
        float offset = -distance;
        animator.translationX(offset).setDuration(0L).start();
        layerLayout.animate().translationX(0.0F).setDuration(300L).start();
        if (lockAllLayout.getVisibility() == 4) {
            lockAllLayout.setVisibility(0);
            resetAllLayout.setVisibility(0);
        }
        resetAllLayout.animate().translationX(offset).setDuration(0L).start();
        resetAllLayout.animate().translationX(0.0F).setDuration(300L).start();
        lockAllLayout.animate().translationX(offset).setDuration(0L).start();
        lockAllLayout.animate().translationX(0.0F).setDuration(300L).start();
    }

    /**
     * Guarded so repeated calls don't show the dialog twice; the window background is removed so
     * only the dialog's layout shows.
     */
    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingAnimation.playAnimation();
            loadingDialog.getWindow().setBackgroundDrawable(null);
        }
    }

    /**
     * Slides the option column and its button in from the right by the column width plus 10 dp
     * over 300 ms; hideOptionLayer does the reverse.
     */
    public final void showOptionLayer() {
        ViewPropertyAnimator animator = optionLayer.animate();
        float width = optionLayer.getWidth();
        animator.translationX(EditorUtils.dpToPx(this, 10.0F) + width).start();
        optionLayer.animate().translationX(0.0F).setDuration(300L).start();
        ViewPropertyAnimator buttonAnimator = moreOptionButton.animate();
        float layerWidth = optionLayer.getWidth();
        buttonAnimator.translationX(EditorUtils.dpToPx(this, 10.0F) + layerWidth).start();
        moreOptionButton.animate().translationX(0.0F).setDuration(300L).start();
        moreOptionButton.postDelayed(() -> moreOptionButton.setImageDrawable(getResources()
                .getDrawable(cover.maker.face.sweet.sefies.R.drawable.ic_hide_option_layer)), 50L);
    }

    /**
     * Lets the user choose a camera or gallery image. The caller sets pendingAction, which
     * onActivityResult reads when the result arrives.
     */
    public final void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater()
                .inflate(cover.maker.face.sweet.sefies.R.layout.dialog_action, new RelativeLayout(this));
        ImageView cameraButton = (ImageView) view.findViewById(cover.maker.face.sweet.sefies.R.id.btnUseCamera);
        ImageView galleryButton = (ImageView) view.findViewById(cover.maker.face.sweet.sefies.R.id.btnUseGallery);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.show();
        // Without a camera app, a long toast is shown (duration 1 is LENGTH_LONG).
        cameraButton.setOnClickListener(clicked -> {
            File file = null;
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // From API 24 the camera gets a content URI with read permission (flag 1). Older
                // versions use a file on external storage. onActivityResult 323 reads from the same
                // file.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(1);
                    file = EditorUtils.createImageFile("tmp.jpg", this, "", "");
                } else {
                    file = new File(Environment.getExternalStorageDirectory(), "tmp.jpg");
                }
                intent.putExtra("output", EditorUtils.getFileUri(this, file, false));
                startActivityForResult(intent, 323);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No camera", 1).show();
            }
            file.getAbsolutePath();
            dialog.dismiss();
        });
        // Gallery picks any image type through GET_CONTENT and comes back as request 232.
        galleryButton.setOnClickListener(clicked -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(intent, 232);
            dialog.dismiss();
        });
    }

    /**
     * Clears every layer's highlight and hides both footers; the selection fields themselves keep
     * their values.
     */
    public final void deselectAll() {
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            if (view instanceof TextLayerView) {
                ((TextLayerView) view).highlighted = false;
            } else {
                ((ImageLayerView) view).highlighted = false;
            }
            view.invalidate();
        }
        hideTextFooter();
        hideImageFooter();
    }

    /**
     * Maps a value in [min, max] to 0 to 100, for example toPercent(127.5, 0, 255) = 50;
     * fromPercent is its inverse, fromPercent(50, 0, 255) = 127.5.
     */
    public float toPercent(float value, float min, float max) {
        return (value - min) * 100.0F / (max - min);
    }

    public float fromPercent(int percent, float min, float max) {
        return (max - min) * percent / 100.0F + min;
    }

    /**
     * Asset font first: the open call only tests existence, and an IOException falls back to the
     * downloaded font folder. Returns null when neither holds the name.
     */
    public final Typeface loadFont(String name) {
        Typeface typeface;
        try {
            getAssets().open("fonts/" + name);
            typeface = Typeface.createFromAsset(getAssets(), "fonts/" + name);
        } catch (IOException e) {
            File file = new File(StringHelper.concat("/data/data/cover.maker.face.sweet.sefies/file/edited/font/", name));
            typeface = file.exists() ? Typeface.createFromFile(file) : null;
        }
        return typeface;
    }

    /**
     * Rebuilds itemViews and otherViews from the group's children in order and returns a row for
     * each text or image layer: text rows carry the text, image rows a 100×100 thumbnail.
     */
    public final List<LayerItem> collectLayers(ViewGroup group) {
        ArrayList<LayerItem> list = new ArrayList<>();
        this.itemViews.clear();
        otherViews.clear();
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            LayerItem item = new LayerItem();
            List<View> target;
            if (childAt instanceof TextLayerView) {
                item.setTitle(((TextLayerView) childAt).getText());
                item.setView(childAt);
                list.add(item);
                target = this.itemViews;
            } else if (!(childAt instanceof ImageLayerView)) {
                target = otherViews;
            } else {
                // The thumbnail is cut from a mutable copy with option 2 (OPTIONS_RECYCLE_INPUT),
                // which recycles its input, so the layer's own bitmap stays usable.
                Bitmap stickerBitmap = ((ImageLayerView) childAt).getStickerBitmap();
                item.setThumbnail(ThumbnailUtils.extractThumbnail(stickerBitmap.copy(stickerBitmap.getConfig(), true),
                        100, 100, 2));
                list.add(item);
                item.setView(childAt);
                target = this.itemViews;
            }
            target.add(childAt);
        }
        return list;
    }

    /**
     * Swaps two entries of itemViews and re-stacks the container. For [A, B, C] and swap(0, 1):
     * remove(1) gives [A, C], add(1, A) gives [A, A, C], remove(0) gives [A, C], add(0, B) gives
     * [B, A, C].
     */
    public final void swapLayers(int from, int to) {
        View view = itemViews.get(from);
        View other = itemViews.get(to);
        itemViews.remove(to);
        itemViews.add(to, view);
        itemViews.remove(from);
        itemViews.add(from, other);
        rebuildContainer();
    }

    public void onRemoveCancelled(DialogInterface dialog, int which) {
        confirmingRemove = false;
    }

    /**
     * Removes the confirmed view, rebuilds the layer rows without selecting anything, clears
     * highlights and hides the option column and its button.
     */
    public void onRemoveConfirmed(View view, DialogInterface dialog, int which) {
        textImageContainer.removeView(view);
        refreshLayers(false);
        deselectAll();
        optionLayer.setVisibility(4);
        moreOptionButton.setVisibility(4);
        confirmingRemove = false;
    }

    /**
     * Template texts are placed at their template position through the matrix.
     */
    public final void addTemplateText(TextTemplate template, Matrix matrix, int index, boolean scaleDown) {
        AutoResizeTextView textView = createTextView(template);
        textView.setDefaultTextTemplate(template);
        addTextLayer(template.getId(), textView, template.getPosition(), matrix, template.getFonts(), index, scaleDown);
    }

    /**
     * Stores the bitmap on the selected text's view and posts the refresh to the UI thread, so
     * worker threads can call it. While the text view has width 0 only the bitmap is stored.
     */
    public final void setTextBackground(Bitmap bitmap) {
        selectedTextView.getAutoResizeTextView().setBackgroundBitmap(bitmap);
        if (selectedTextView.getAutoResizeTextView().getWidth() == 0) {
            return;
        }
        runOnUiThread(() -> selectedTextView.refreshBackground());
    }

    /**
     * Puts a reduced picked bitmap into the selected image layer and updates its thumbnail row;
     * selectedIndex must point at that layer's row.
     */
    public final void replaceImage(Bitmap bitmap) {
        Bitmap scaled = scaleDown(bitmap);
        ImageLayerView imageLayer = selectedImageView;
        if (imageLayer != null) {
            imageLayer.setStickerBitap(scaled);
        }
        layerItems.get(selectedIndex).setThumbnail(scaled);
        layerAdapter.setSelectedPosition(selectedIndex);
    }

    /** Copies the bitmap, limits its size to maxImageSize and recycles the original. */
    public final Bitmap scaleDown(Bitmap bitmap) {
        // Drawn into a new bitmap first so the original can be recycled at the end; callers must
        // not use the passed bitmap afterwards. Examples: 4000×3000 becomes 1000×750, and 800×2000
        // becomes 400×1000.
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        new Canvas(copy).drawBitmap(bitmap, 0.0F, 0.0F, null);
        if (copy.getWidth() > maxImageSize) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            int maxSize = maxImageSize;
            copy = Bitmap.createScaledBitmap(copy, maxSize, (int) (maxSize / ratio), false);
        } else if (copy.getHeight() > maxImageSize) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            int maxSize = maxImageSize;
            copy = Bitmap.createScaledBitmap(copy, (int) (maxSize * ratio), maxSize, false);
        }
        bitmap.recycle();
        return copy;
    }

    /**
     * Marks the button for the alignment letter, checked as l, then c, then r; with none of them
     * the buttons are left unchanged.
     */
    public final void updateAlignButtons() {
        TextLayerView textLayer = selectedTextView;
        if (textLayer != null) {
            String alignPain = textLayer.getAutoResizeTextView().getAlignPain();
            ImageButton button;
            int icon;
            if (alignPain.contains("l")) {
                resetAlignButtons();
                button = alignLeftButton;
                icon = cover.maker.face.sweet.sefies.R.drawable.ic_align_left_selected;
            } else if (alignPain.contains("c")) {
                resetAlignButtons();
                button = alignCenterButton;
                icon = cover.maker.face.sweet.sefies.R.drawable.ic_align_center_selected;
            } else {
                if (!alignPain.contains("r")) {
                    return;
                }
                resetAlignButtons();
                button = alignRightButton;
                icon = cover.maker.face.sweet.sefies.R.drawable.ic_align_right_selected;
            }
            button.setImageResource(icon);
        }
    }

    /**
     * Sets each text bar from the selected text through toPercent with these ranges: spacing 0 to
     * 1.5, line height -20 to 100, blur and border size 0 to 50, opacities 0 to 255. For example
     * line height 40 gives (40 + 20) × 100 / 120 = 50.
     */
    public final void updateSeekBars() {
        TextLayerView textLayer = selectedTextView;
        if (textLayer != null) {
            spaceSeekBar.setProgress((int) toPercent(textLayer.getAutoResizeTextView().getSpace(), 0.0F, 1.5F));
            lineHeightSeekBar.setProgress((int) toPercent(selectedTextView.getAutoResizeTextView().getLine(), -20.0F, 100.0F));
            opacitySeekBar.setProgress((int) toPercent((float) selectedTextView.getAutoResizeTextView().getOpacityText(), 0.0F, 255.0F));
            blurShadowSeekBar.setProgress((int) toPercent(selectedTextView.getAutoResizeTextView().getBlurShadow(), 0.0F, 50.0F));
            shadowOpacitySeekBar.setProgress((int) toPercent(selectedTextView.getAutoResizeTextView().getOpacityShadow(), 0.0F, 255.0F));
            borderSizeSeekBar.setProgress((int) toPercent(selectedTextView.getAutoResizeTextView().getSizeStroke(), 0.0F, 50.0F));
            borderOpacitySeekBar.setProgress((int) toPercent(selectedTextView.getAutoResizeTextView().getOpacityBorder(), 0.0F, 255.0F));
        }
    }

    /** Shows the text dialog; mode 999 edits the selected text, mode 888 adds a new text layer. */
    public final void showTextInputDialog(int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(cover.maker.face.sweet.sefies.R.layout.dialog_inputtext, null, false);
        EditText input = (EditText) view.findViewById(cover.maker.face.sweet.sefies.R.id.inputText);
        TextView title = (TextView) view.findViewById(cover.maker.face.sweet.sefies.R.id.title);
        Button okButton = (Button) view.findViewById(cover.maker.face.sweet.sefies.R.id.btnOk);
        Button cancelButton = (Button) view.findViewById(cover.maker.face.sweet.sefies.R.id.btnCancel);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Edit mode (999) fills the input with the selected text and relabels the dialog.
        if (mode == 999) {
            input.setText(selectedTextView.getText());
            title.setText(getResources().getString(cover.maker.face.sweet.sefies.R.string.edit_text));
            okButton.setText(getResources().getString(cover.maker.face.sweet.sefies.R.string.edit_label));
        }
        // After the add-text button, the first tap on the input clears any preset text.
        input.setOnClickListener(clicked -> {
            if (awaitingFirstTextTap) {
                awaitingFirstTextTap = false;
                input.setText("");
                title.setText(getResources().getString(cover.maker.face.sweet.sefies.R.string.add_text));
            }
        });
        okButton.setOnClickListener(clicked -> {
            String text = input.getText().toString();
            // Empty input just closes the dialog.
            if (text != null && !text.equals("")) {
                if (mode == 999) {
                    TextLayerView textLayer = selectedTextView;
                    if (textLayer != null) {
                        textLayer.setText(text);
                    }
                    refreshLayers(false);
                } else if (mode == 888) {
                    if (textTemplates == null) {
                        textTemplates = new ArrayList<>();
                    }
                    // New texts get a random UUID id, a 50 dp size in pixels, white color,
                    // roboto.ttf and centered alignment, with empty style, spacing and line
                    // fields.
                    textTemplates.add(new TextTemplate(UUID.randomUUID().toString(), text, EditorUtils.dpToPx(this, 50.0F), "#ffffff",
                            "roboto.ttf", null, "", "", "", ""));
                    List<TextTemplate> list = textTemplates;
                    TextTemplate template = list.get(list.size() - 1);
                    template.setAlign("c");
                    AutoResizeTextView textView = createTextView(template);
                    textView.setLine(EditorUtils.dpToPx(this, 10.0F));
                    // The text view goes into the container first, and AddTextRunnable is posted
                    // 200 ms later with it and the template.
                    textImageContainer.addView(textView);
                    mainHandler.postDelayed(new AddTextRunnable(this, textView, template), 200L);
                }
            }
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(clicked -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Closes the sticker panel if it is shown and puts the sticker tab back to its plain look.
     */
    public final void closeStickerFragment() {
        if (stickerFragment != null && stickerFragment.isAdded()) {
            stickerFragment.close();
            stickerTabText.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.white));
            stickerIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_sticker);
        }
    }

    /**
     * Hides every tab panel plus the effect panel; callers then show the one they need.
     */
    public void hideAllPanels() {
        controlsLayout.setVisibility(4);
        fontsLayout.setVisibility(4);
        colorLayout.setVisibility(4);
        opacityLayout.setVisibility(4);
        shadowLayout.setVisibility(4);
        borderLayout.setVisibility(4);
        backgroundLayout.setVisibility(4);
        effectLayout.setVisibility(4);
    }

    public final void closeEffectPanel() {
        effectLayout.setVisibility(4);
        effectTabText.setTextColor(getResources().getColor(cover.maker.face.sweet.sefies.R.color.white));
        effectIcon.setImageResource(cover.maker.face.sweet.sefies.R.drawable.ic_effect);
    }

    /**
     * Reverse of showFooter: slides the footers and toggle down by the text footer's height over
     * 300 ms.
     */
    public final void hideFooter() {
        footerTextLayout.animate().translationY(0.0F).start();
        footerTextLayout.animate().translationY(footerTextLayout.getHeight()).setDuration(300L).start();
        footerImageLayout.animate().translationY(0.0F).start();
        footerImageLayout.animate().translationY(footerTextLayout.getHeight()).setDuration(300L).start();
        footerToggleButton.animate().translationY(0.0F).start();
        footerToggleButton.animate().translationY(footerTextLayout.getHeight()).setDuration(300L).start();
        footerToggleButton.postDelayed(() -> footerToggleButton.setImageDrawable(getResources()
                .getDrawable(cover.maker.face.sweet.sefies.R.drawable.ic_go_up)), 50L);
    }

    public final void hideImageFooter() {
        footerImageLayout.setVisibility(4);
        footerToggleButton.setVisibility(4);
    }

    public final void hideTextFooter() {
        footerTextLayout.setVisibility(4);
        footerToggleButton.setVisibility(4);
    }

    /**
     * Slides the layer panel and the lock-all and reset-all controls out to the left over 300 ms,
     * only when the panel is showing. Clicks on the canvas and body stay off during the slide and
     * come back when the panel turns INVISIBLE.
     */
    public final void hideLayerPanel() {
        if (layerLayout.getVisibility() != 4) {
            int width = layerLayout.getWidth();
            int distance = layerButton.getHeight() + width;
            layerLayout.animate().translationX(0.0F).setDuration(0L).start();
            ViewPropertyAnimator animator = layerLayout.animate();
            float offset = -distance;
            animator.translationX(offset).setDuration(300L).start();
            pipView.setClickable(false);
            bodyLayout.setClickable(false);
            layerLayout.postDelayed(() -> {
                layerLayout.setVisibility(4);
                pipView.setClickable(true);
                bodyLayout.setClickable(true);
            }, 300L);
            lockAllLayout.animate().translationX(0.0F).setDuration(0L).start();
            lockAllLayout.animate().translationX(offset).setDuration(300L).start();
            resetAllLayout.animate().translationX(0.0F).setDuration(0L).start();
            resetAllLayout.animate().translationX(offset).setDuration(300L).start();
        }
    }

    /**
     * Closes the dialog and stops the animation only when shown, so extra calls do nothing.
     */
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingAnimation.cancelAnimation();
        }
    }

    /**
     * Slides the option column and its button out to the right by the column width plus 10 dp; the
     * button icon switches after 50 ms.
     */
    public final void hideOptionLayer() {
        optionLayer.animate().translationX(0.0F).start();
        ViewPropertyAnimator animator = optionLayer.animate();
        float width = optionLayer.getWidth();
        animator.translationX(EditorUtils.dpToPx(this, 10.0F) + width).setDuration(300L).start();
        moreOptionButton.animate().translationX(0.0F).start();
        ViewPropertyAnimator buttonAnimator = moreOptionButton.animate();
        float layerWidth = optionLayer.getWidth();
        buttonAnimator.translationX(EditorUtils.dpToPx(this, 10.0F) + layerWidth).setDuration(300L).start();
        moreOptionButton.postDelayed(() -> moreOptionButton.setImageDrawable(getResources()
                .getDrawable(cover.maker.face.sweet.sefies.R.drawable.ic_show_option_layer)), 50L);
    }

    /**
     * Loads a saved layout file on a worker thread. Any read or parse failure returns null, and
     * the screen then closes its loading dialog and finishes.
     */
    public class LoadLayoutTask extends AsyncTask {
        /**
         * Reads the JSON file named by the first parameter and parses it into a LayoutSave; the
         * base and effect bitmaps are set here, before initEditor runs.
         */
        @Override
        public Object doInBackground(Object[] params) {
            String path = ((String[]) params)[0];
            LayoutSave save;
            try {
                String json = EditorUtils.readFile(path);
                save = EditorUtils.parseLayoutSave(new JSONObject(json));
                save.pathJson = path;
            } catch (Exception e) {
                return null;
            }
            EditActivity.this.baseBitmap = save.getBitmap();
            EditActivity.this.effectBitmap = save.getEffectBitmap();
            EditActivity activity = EditActivity.this;
            // templateEdit is rebuilt from the saved name and lists; its name is reused when this
            // layout is saved again.
            activity.templateEdit = new TemplateBuilder().setName(save.getName()).setImageTemplateList(save.getImageTemplates())
                    .setTextList(save.getTextTemplates()).build();
            return save;
        }

        @Override
        public void onPostExecute(Object result) {
            LayoutSave save = (LayoutSave) result;
            super.onPostExecute(save);
            if (save == null) {
                EditActivity.this.hideLoading();
                EditActivity.this.finish();
                return;
            }
            EditActivity activity = EditActivity.this;
            activity.layoutSave = save;
            // Restores the effect opacity bar from the saved string, then builds the editor.
            activity.effectOpacitySeekBar.setProgress(Integer.parseInt(save.getOpacityEffect()));
            EditActivity.this.initEditor();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Saves the current edit as a layout on a worker thread: a preview PNG, a JSON with one object
     * per text and image layer, serialized default templates, layer bitmaps, and the background
     * and effect PNGs. A null result means a step failed.
     */
    public class SaveEditTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            LayoutEdit[] edits = (LayoutEdit[]) params;
            // The preview is rendered first and named by editId, set in the back dialog.
            EditActivity.renderEditedImage(EditActivity.this, true);
            LayoutEdit edit = edits[0];
            // Layer ids count up from the clock, so no two layers of one save share an id.
            long layerId = System.currentTimeMillis();
            JSONObject object;
            try {
                object = new JSONObject();
                // Layout keys: id, name, effect opacity and the canvas matrix string.
                object.put("idLayout", edit.id);
                object.put("name", edit.name);
                object.put("o_e_t", edit.pipView.getAlphaPaint());
                object.put("m_p_t", edit.pipView.getMatrixString());
                JSONArray textArray = new JSONArray();
                for (int i = 0; i < edit.listText.size(); i++) {
                    // Each layer gets its own id that names its default and bitmap files.
                    long currentTimeMillis = layerId++;
                    edit.listText.get(i).getAutoResizeTextView().setIdDefault(currentTimeMillis);
                    EditorUtils.saveTemplate(edit.listText.get(i).getAutoResizeTextView().textTemplate, currentTimeMillis);
                    JSONObject textObject = new JSONObject();
                    TextLayerView textLayer = edit.listText.get(i);
                    textObject.put("idText", textLayer.getAutoResizeTextView().getIdTextTempalte());
                    textObject.put("text", textLayer.getText());
                    textObject.put("size", textLayer.getAutoResizeTextView().getSize());
                    textObject.put("color", textLayer.getAutoResizeTextView().getColorPaint());
                    textObject.put("font", textLayer.getFontName());
                    textObject.put("style", textLayer.getAutoResizeTextView().getStyleString());
                    textObject.put("spacing", "" + textLayer.getAutoResizeTextView().getSpace());
                    textObject.put("line", textLayer.getAutoResizeTextView().getLine());
                    textObject.put("align", textLayer.getAutoResizeTextView().getAlignPain());
                    textObject.put("opacityText", textLayer.getOpacity());
                    textObject.put("blurShadow", textLayer.getAutoResizeTextView().getBlurShadowValues());
                    textObject.put(EditorConstants.KEY_OPACITY_SHADOW, textLayer.getAutoResizeTextView().getOpacityShadow());
                    textObject.put("colorShadow", textLayer.getAutoResizeTextView().getColorShadow());
                    textObject.put("alphaBackground", textLayer.getAutoResizeTextView().getAlphaBackground());
                    textObject.put("opacityStroke", textLayer.getAutoResizeTextView().getOpacityStoke());
                    textObject.put("sizeStroke", textLayer.getAutoResizeTextView().getSizeStroke());
                    textObject.put("colorStroke", textLayer.getAutoResizeTextView().getColorStroke());
                    textObject.put("widthShadow", textLayer.getAutoResizeTextView().getWidthShadow());
                    textObject.put("lock", textLayer.locked);
                    textObject.put("hide", textLayer.hidden);
                    // A text background is saved only when the layer has one, under the layer id.
                    if (textLayer.getAutoResizeTextView().getBackgroundBitmap() != null) {
                        EditorUtils.saveBitmap(textLayer.getAutoResizeTextView().getBackgroundBitmap(), "/backgroundText/",
                                currentTimeMillis + ".dat");
                    }
                    textObject.put("matrix_text", textLayer.getMatrixString());
                    textArray.put(textObject);
                }
                object.put("text", textArray);
                JSONArray imageArray = new JSONArray();
                for (int i = 0; i < edit.listImage.size(); i++) {
                    ImageLayerView imageLayer = edit.listImage.get(i);
                    long currentTimeMillis = layerId++;
                    imageLayer.setIdTemplate(currentTimeMillis);
                    EditorUtils.saveTemplate(imageLayer.getImageTemplate(), currentTimeMillis);
                    JSONObject imageObject = new JSONObject();
                    imageObject.put("idImage", imageLayer.getIdTemplate());
                    imageObject.put("path", imageLayer.getPathBitmap());
                    imageObject.put("matrix_image", imageLayer.getMatrixString());
                    imageObject.put("lock", imageLayer.getLock());
                    imageObject.put("hide", imageLayer.hidden);
                    // Each image layer's bitmap is saved under its layer id, next to its default
                    // template.
                    EditorUtils.saveBitmap(imageLayer.bitmap, "/sticker/", currentTimeMillis + ".dat");
                    imageArray.put(imageObject);
                }
                object.put("image", imageArray);
            } catch (JSONException e) {
                e.printStackTrace();
                object = null;
            }
            try {
                // The JSON goes to a new edit_<millis>.txt; the background and effect PNGs are
                // named by the layout name, so saving under the same name overwrites them.
                File editDir = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/edit/");
                if (!editDir.exists()) {
                    editDir.mkdirs();
                }
                File editFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/edit/",
                        "edit_" + System.currentTimeMillis() + ".txt");
                FileOutputStream stream = new FileOutputStream(editFile);
                stream.write(object.toString().getBytes());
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
                File backgroundFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/background/" + edit.name);
                FileOutputStream backgroundStream = new FileOutputStream(backgroundFile);
                edit.pipView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, backgroundStream);
                File effectFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/effect/" + edit.name);
                FileOutputStream effectStream = new FileOutputStream(effectFile);
                edit.pipView.getEffectBitap().compress(Bitmap.CompressFormat.PNG, 100, effectStream);
                backgroundStream.close();
                effectStream.close();
            } catch (Exception e) {
                // The layout is not (fully) written: null tells onPostExecute.
                return null;
            }
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The save failed: the editor stays open with the edit and says so.
            if (result == null) {
                EditActivity.this.hideLoading();
                Toast.makeText(EditActivity.this, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            // When the editor was opened for a saved layout, the caller gets RESULT_OK (-1) before
            // the interstitial and finish.
            if (EditActivity.this.editMode.equals("json_save")) {
                Intent intent = new Intent();
                EditActivity.this.setResult(-1, intent);
            }
            AdsManager.showInterstitial(EditActivity.this, () -> {
                EditActivity.this.hideLoading();
                EditActivity.this.finish();
            });
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditActivity.this.showLoading();
        }
    }

    /**
     * Asks the media scanner to index one file of a given type; the constructor connects right
     * away, and the scan callback disconnects.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String mimeType) {
            path = file.getAbsolutePath();
            this.mimeType = mimeType;
            (connection = new MediaScannerConnection(context, this)).connect();
        }

        /**
         * Scans through the static scanFile call, whose callback disconnects the connection opened
         * in the constructor; SaveImageTask also calls this directly after construction.
         */
        @Override
        public void onMediaScannerConnected() {
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{path}, new String[]{mimeType},
                    (scannedPath, uri) -> connection.disconnect());
        }

        @Override
        public void onScanCompleted(String scannedPath, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * Exports the final image on a worker thread with the loading dialog shown, then scans the
     * file and opens the share screen after an interstitial.
     */
    public class SaveImageTask extends AsyncTask {
        public WeakReference<EditActivity> activityReference;

        @Override
        public Object doInBackground(Object[] params) {
            return EditActivity.renderEditedImage(EditActivity.this, false);
        }

        @Override
        public void onPostExecute(Object result) {
            String path = (String) result;
            super.onPostExecute(path);
            EditActivity.this.hideLoading();
            // The media scan and share screen are skipped when the activity reference has been
            // cleared or the export failed and gave no path.
            if (activityReference.get() != null && path != null) {
                EditActivity activity;
                (activity = EditActivity.this).new MediaScanner(activity.getApplicationContext(), new File(path), "image/png")
                        .onMediaScannerConnected();
                AdsManager.showInterstitial(EditActivity.this, () -> EditActivity.openShareScreen(EditActivity.this, path));
            }
        }

        public SaveImageTask(EditActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditActivity.this.showLoading();
            activityReference.get();
        }
    }

    /**
     * Draws the base bitmap and effect under the layers through one matrix, and turns taps on the
     * canvas into deselection.
     */
    public class PipView extends BaseCanvasView {
        public Matrix matrix;
        public String pathBackground = "";
        /**
         * Effect alpha starts at half: fromPercent(50, 0, 255) = 127.5, truncated to 127.
         */
        public int alphaPaint = (int) EditActivity.this.fromPercent(50, 0.0F, 255.0F);
        public Bitmap bitmap;
        public Paint paint;

        /**
         * Any touch clears the selected index and list highlight. The point is mapped into bitmap
         * coordinates with the inverse matrix and consumed only inside the bitmap: with scale 0.5
         * and a 100 px vertical offset, (270, 580) maps to (540, 960), inside a 1080×1920 bitmap.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            EditActivity activity = EditActivity.this;
            activity.selectedIndex = -1;
            activity.layerAdapter.setSelectedPosition(-1);
            invalidate();
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapPoints(point);
            return !(point[0] < 0.0F) && !(point[0] > bitmap.getWidth()) && !(point[1] < 0.0F) && !(point[1] > bitmap.getHeight());
        }

        public PipView(Context context, Bitmap bitmap) {
            super(context, bitmap);
            this.bitmap = bitmap;
            paint = new Paint();
        }

        public int getAlphaPaint() {
            return alphaPaint;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Matrix getCanvasMatrix() {
            return matrix;
        }

        public Bitmap getEffectBitap() {
            return EditActivity.this.effectBitmap;
        }

        public int getIndexEffect() {
            return 1;
        }

        /**
         * Nine matrix values joined by commas, the form EditorUtils.stringToMatrix reads back for
         * saved layouts.
         */
        public String getMatrixString() {
            float[] values = new float[9];
            matrix.getValues(values);
            String result = "";
            for (int i = 0; i < 9; i++) {
                result = StringHelper.builder(result).append(values[i]).toString();
                if (i != 8) {
                    result = StringHelper.concat(result, ",");
                }
            }
            return result;
        }

        public Paint getPaintAlpha() {
            return paint;
        }

        public String getPathBackground() {
            return pathBackground;
        }

        /**
         * The effect is drawn over the base with alphaPaint on the same paint that
         * renderEditedImage reuses.
         */
        @Override
        public void onDraw(Canvas canvas) {
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            if (EditActivity.this.effectBitmap != null) {
                paint.setAlpha(alphaPaint);
                canvas.drawBitmap(EditActivity.this.effectBitmap, 0.0F, 0.0F, paint);
            }
        }

        public void setAlphaPaint(int alphaPaint) {
            this.alphaPaint = alphaPaint;
            invalidate();
        }

        /**
         * Doesn't redraw; callers invalidate afterwards.
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setIndexEffect(int index) {}

        public void setMatrixSetup(Matrix matrix) {
            this.matrix = matrix;
        }

        public void setPathBackground(String pathBackground) {
            this.pathBackground = pathBackground;
        }
    }
}
