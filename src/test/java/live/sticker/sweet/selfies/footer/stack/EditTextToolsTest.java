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
import android.widget.EditText;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;

import org.junit.Test;
import org.junit.runner.RunWith;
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

        // Colour: the red swatch through the swatch list's listener.
        activity.colorAdapter.listener.onItemSelected(activity.colorNames.indexOf("#F44336"));
        settle();
        Bitmap red = drawn(activity);
        assertTrue(count(red, 0xF4, 0x43, 0x36) > 20);

        // Font: another font of the list.
        int other = activity.fontNames.indexOf("script-mt.ttf");
        assertTrue(other >= 0);
        activity.fontAdapter.listener.onItemSelected(other);
        settle();
        Bitmap font = drawn(activity);
        assertFalse(same(red, font));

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
    public void theOpacitySliderSetsTheTextAlphaAndTheOptionToggleFlipsItsPanel() throws Exception {
        EditActivity activity = blackCanvas();
        addText(activity, "Fade");
        activity.colorAdapter.listener.onItemSelected(activity.colorNames.indexOf("#F44336"));
        settle();
        int red = count(drawn(activity), 0xF4, 0x43, 0x36);

        activity.opacitySeek.setProgress(20);
        settle();

        assertTrue(red > 20);
        CalloutView callout = (CalloutView) activity.canvasViews.get(0);
        assertEquals(51, callout.getPaintAlpha());
        assertEquals(51, callout.getAutoResizeTextView().getOpacityText());

        boolean stored = activity.getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false);
        activity.moreOptionLayerButton.performClick();
        settle();
        assertNotEquals(stored, activity.getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false));
        assertEquals(activity.layerOptionOpen, activity.getSharedPreferences("mySharePereferences", 0).getBoolean("option_layer", false));
        // A stored true means hidden: the panel slides out to the right; false slides it back.
        assertEquals(activity.layerOptionOpen, activity.optionLayerLayout.getTranslationX() > 0);
    }
}
