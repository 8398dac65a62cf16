package live.sticker.sweet.selfies.footer.stack;

import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.drawn;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.editor;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.open;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTestRunner;

/** The text tools, run through the editor's own buttons and listeners, change the drawn picture. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextToolsTest {

    private static EditActivity blackCanvas() throws Exception {
        return open(editor("color").putExtra("color", Color.BLACK).putExtra("w", 600).putExtra("h", 600));
    }

    private static void addText(EditActivity activity, String text) throws Exception {
        activity.textButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText(text);
        dialog.findViewById(R.id.btnOk).performClick();
        settle();
    }

    /** Pixels whose colour passes the test. */
    private static int count(Bitmap bitmap, int r, int g, int b) {
        int n = 0;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int p : pixels) {
            if (Math.abs(Color.red(p) - r) < 40 && Math.abs(Color.green(p) - g) < 40 && Math.abs(Color.blue(p) - b) < 40) {
                n++;
            }
        }
        return n;
    }

    private static boolean same(Bitmap a, Bitmap b) {
        return a.sameAs(b);
    }

    /** The box around a purple text's ink (also under the selection's shade; the handles are red, green, blue). */
    private static Rect ink(Bitmap bitmap) {
        Rect box = new Rect(bitmap.getWidth(), bitmap.getHeight(), -1, -1);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Color.red(p) > 90 && Color.blue(p) > 110 && Color.green(p) < 80) {
                    box.union(x, y);
                }
            }
        }
        return box;
    }

    /** Asserts that what the canvas draws changed since {@code before}; returns the new drawing. */
    private static Bitmap changed(EditActivity activity, Bitmap before, String tool) throws Exception {
        settle();
        Bitmap after = drawn(activity);
        assertFalse(tool + " changes the drawn text", same(before, after));
        return after;
    }

    /** A slider moved by the user (the spacing and line-height listeners skip changes made by code). */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A drag from (x, y) to (toX, toY) through the text container, as a finger does. */
    private static void drag(EditActivity activity, float[] from, float toX, float toY) throws Exception {
        touch(activity.containerTextImageLayout, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(activity.containerTextImageLayout, MotionEvent.ACTION_MOVE, toX, toY);
        touch(activity.containerTextImageLayout, MotionEvent.ACTION_UP, toX, toY);
        settle();
    }

    private static void press(View nudgeButton) throws Exception {
        touch(nudgeButton, MotionEvent.ACTION_DOWN, 5, 5);
        settle();
        touch(nudgeButton, MotionEvent.ACTION_UP, 5, 5);
    }

    /** A purple text, selected. */
    private static EditActivity purpleText(String text) throws Exception {
        EditActivity activity = blackCanvas();
        addText(activity, text);
        activity.colorAdapter.listener.onItemSelected(activity.colorNames.indexOf("#9C27B0"));
        settle();
        return activity;
    }

    @Test
    public void addedTextIsDrawnAndItsColourFontAndAlignChangeIt() throws Exception {
        EditActivity activity = blackCanvas();
        Bitmap before = drawn(activity);

        addText(activity, "Hello\nHi");

        assertEquals(1, activity.canvasViews.size());
        CalloutView callout = (CalloutView) activity.canvasViews.get(0);
        assertEquals(callout, activity.selectedCallout);
        Bitmap withText = drawn(activity);
        int white = count(withText, 255, 255, 255);
        assertTrue(white > count(before, 255, 255, 255) + 20);

        // Colour: the purple swatch through the swatch list's listener.
        assertTrue(ink(withText).isEmpty());
        activity.colorAdapter.listener.onItemSelected(activity.colorNames.indexOf("#9C27B0"));
        settle();
        Bitmap purple = drawn(activity);
        assertTrue(ink(purple).width() > 50);

        // Font: another font of the list.
        int other = activity.fontNames.indexOf("script-mt.ttf");
        assertTrue(other >= 0);
        activity.fontAdapter.listener.onItemSelected(other);
        settle();
        Bitmap font = drawn(activity);
        assertFalse(same(purple, font));

        // Alignment: left-aligned lines are drawn elsewhere than centred ones.
        activity.alignLeftButton.performClick();
        settle();
        Bitmap left = drawn(activity);
        assertFalse(same(font, left));
    }

    @Test
    public void deletingTheTextRemovesItFromThePictureAndTheSelection() throws Exception {
        EditActivity activity = blackCanvas();
        Bitmap before = drawn(activity);
        addText(activity, "Gone");
        CalloutView callout = (CalloutView) activity.canvasViews.get(0);

        EditActivity.confirmRemove(activity, callout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(activity.canvasViews.isEmpty());
        assertNull(activity.selectedCallout);
        assertTrue(same(before, drawn(activity)));
    }

    @Test
    public void cancellingTheAddTextDialogClosesItAndAddsNoText() throws Exception {
        EditActivity activity = blackCanvas();
        activity.textButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText("NOPE");

        dialog.findViewById(R.id.btnCancel).performClick();
        settle();

        assertFalse(dialog.isShowing());
        assertTrue(activity.canvasViews.isEmpty());
    }

    @Test
    public void theOpacitySliderSetsTheTextAlphaAndTheOptionToggleFlipsItsPanel() throws Exception {
        EditActivity activity = purpleText("Fade");
        Rect ink = ink(drawn(activity));

        activity.opacitySeek.setProgress(20);
        settle();

        // The text is drawn at a fifth of its alpha: over black its purple turns dark.
        assertTrue(ink.width() > 50);
        assertTrue(ink(drawn(activity)).isEmpty());
        CalloutView callout = (CalloutView) activity.canvasViews.get(0);
        assertEquals(51, callout.getPaintAlpha());
        assertEquals(51, callout.getAutoResizeTextView().getOpacityText());

        boolean stored = activity.getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false);
        activity.moreOptionLayerButton.performClick();
        settle();
        assertNotEquals(stored, activity.getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false));
        assertEquals(activity.optionLayerHidden, activity.getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false));
        // A stored true means hidden: the panel slides out to the right; false slides it back.
        assertEquals(activity.optionLayerHidden, activity.optionLayerLayout.getTranslationX() > 0);
    }

    @Test
    public void theControlsSlidersAndStyleButtonsChangeTheDrawnText() throws Exception {
        EditActivity activity = purpleText("Hello\nHi");
        Bitmap before = drawn(activity);
        Rect box = ink(before);

        slide(activity.spaceSeek, 60);
        Bitmap spaced = changed(activity, before, "spacing");
        assertTrue(ink(spaced).width() > box.width());
        slide(activity.lineHeightSeek, 80);
        Bitmap lines = changed(activity, spaced, "line height");
        assertTrue(ink(lines).height() > ink(spaced).height());

        Bitmap last = lines;
        for (View button : new View[] {activity.upperCaseButton, activity.italicButton, activity.underlineButton,
                activity.lowerCaseButton}) {
            button.performClick();
            last = changed(activity, last, activity.getResources().getResourceEntryName(button.getId()));
        }
        assertEquals("hello\nhi", activity.selectedCallout.getText());
        // Underline on and off keeps the bold and the anti-aliasing of the text.
        Paint paint = activity.selectedCallout.getAutoResizeTextView().paint;
        assertTrue(paint.isUnderlineText() && paint.isFakeBoldText() && paint.isAntiAlias());
        activity.underlineButton.performClick();
        assertTrue(!paint.isUnderlineText() && paint.isFakeBoldText() && paint.isAntiAlias());
    }

    @Test
    public void shadowBorderAndTextBackgroundChangeTheDrawnText() throws Exception {
        EditActivity activity = purpleText("Hello");
        Bitmap last = drawn(activity);

        // The shadow shows once it has a blur and an opacity; then each of its three tools changes it.
        activity.opacityShadowSeek.setProgress(100);
        activity.blurShadowSeek.setProgress(50);
        last = changed(activity, last, "shadow blur");
        activity.shadowAdapter.listener.onItemSelected(activity.colorNames.indexOf("#2196F3"));
        last = changed(activity, last, "shadow colour");
        activity.opacityShadowSeek.setProgress(40);
        last = changed(activity, last, "shadow opacity");
        activity.blurShadowSeek.setProgress(10);
        last = changed(activity, last, "shadow blur");

        // Likewise the border: a size and a colour, then its opacity and size.
        activity.sizeBorderSeek.setProgress(20);
        activity.borderAdapter.listener.onItemSelected(activity.colorNames.indexOf("#4CAF50"));
        last = changed(activity, last, "border colour");
        activity.opacityBorderSeek.setProgress(30);
        last = changed(activity, last, "border opacity");
        activity.sizeBorderSeek.setProgress(5);
        last = changed(activity, last, "border size");

        // Text background: a colour swatch, its opacity, then an image of the list.
        // (Yellow under the selection's shade.)
        int yellow = count(last, 205, 189, 47);
        activity.backgroundColorAdapter.listener.onItemSelected(activity.colorNames.indexOf("#FFEB3B"));
        last = changed(activity, last, "background colour");
        activity.opacityBackgroundSeek.setProgress(100);
        last = changed(activity, last, "background opacity");
        assertTrue(count(last, 205, 189, 47) > yellow + 500);
        activity.backgroundImageRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        changed(activity, last, "background image");
    }

    @Test
    public void theHandlesScaleAndTurnTheTextAndTheNudgeButtonsMoveIt() throws Exception {
        EditActivity activity = purpleText("Hello");
        CalloutView callout = activity.selectedCallout;
        // Drawn once, as a user sees it: the callout hit-tests touches against its last drawing (rect, invert).
        Bitmap before = drawn(activity);
        Rect box = ink(before);

        // Scale handle (bottom right): dragged away from the centre, the text is drawn larger.
        float[] centre = {callout.rect.centerX(), callout.rect.centerY()};
        float[] corner = {callout.rect.right, callout.rect.bottom};
        callout.canvasMatrix.mapPoints(centre);
        callout.canvasMatrix.mapPoints(corner);
        drag(activity, corner, centre[0] + (corner[0] - centre[0]) * 1.3f, centre[1] + (corner[1] - centre[1]) * 1.3f);
        Bitmap larger = drawn(activity);
        assertTrue(ink(larger).width() > box.width() * 1.2f);

        // Rotate handle (top left): dragged around the centre, the text turns.
        float[] topLeft = {callout.rect.left, callout.rect.top};
        callout.canvasMatrix.mapPoints(topLeft);
        drag(activity, topLeft, topLeft[0] + 40, topLeft[1] - 40);
        assertNotEquals(0f, callout.getMatrixRotation(callout.canvasMatrix), 0.5f);
        Bitmap turned = changed(activity, larger, "rotate");

        // Nudge buttons: a press moves the text up, then right.
        press(activity.upButton);
        Bitmap up = changed(activity, turned, "nudge up");
        assertTrue(ink(up).top < ink(turned).top);
        press(activity.rightButton);
        assertTrue(ink(changed(activity, up, "nudge right")).left > ink(up).left);

        // A press that ends cancelled (a parent took the touch) stops moving the text.
        touch(activity.downButton, MotionEvent.ACTION_DOWN, 5, 5);
        settle();
        touch(activity.downButton, MotionEvent.ACTION_CANCEL, 5, 5);
        Matrix cancelled = new Matrix(callout.canvasMatrix);
        Thread.sleep(600);
        settle();
        assertEquals(cancelled, callout.canvasMatrix);
    }

    @Test
    public void aDuplicateKeepsOpacityAndAssetFontAndResetFindsTheAssetFontAgain() throws Exception {
        EditActivity activity = blackCanvas();
        addText(activity, "Hi");
        CalloutView original = activity.selectedCallout;
        Bitmap roboto = original.getBitmap();
        activity.fontAdapter.listener.onItemSelected(activity.fontNames.indexOf("script-mt.ttf"));
        activity.opacitySeek.setProgress(20);
        settle();
        Bitmap script = original.getBitmap();
        assertFalse(same(roboto, script));

        activity.copyButton.performClick();
        settle();
        assertEquals(2, activity.canvasViews.size());
        CalloutView copy = (CalloutView) activity.canvasViews.get(1);
        assertEquals(51, original.getPaintAlpha());
        assertEquals(51, copy.getPaintAlpha());
        assertTrue(same(script, copy.getBitmap()));

        // The copy is selected; made bold, then reset, it is rebuilt from its template with the asset font.
        assertEquals(copy, activity.selectedCallout);
        activity.upperCaseButton.performClick();
        settle();
        assertFalse(same(script, copy.getBitmap()));
        activity.resetLayout.performClick();
        settle();
        assertTrue(same(script, copy.getBitmap()));
    }
}
