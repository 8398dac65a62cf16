/*
 * Drives the editor and the saved-layouts list end to end under Robolectric. A layout is built in
 * the editor, saved through Back and the confirm dialog, then read back from the files it wrote
 * under EDITED. It is then listed, reopened, saved again and removed. The static helpers pump the
 * main looper and sleep while background work finishes, so the tests wait through waitFor instead
 * of asserting right after a click. The clean method deletes the EDITED tree before each test, and
 * tests that plant JSON files name them so that their ids and list order are known.
 */
package live.sticker.sweet.selfies.frames.itemclick.policy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.layouts.LayoutSaveAdapter;
import com.makeramen.roundedimageview.RoundedDrawable;
import cover.maker.face.sweet.sefies.R;
import fileutil.FileDeleter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

/** Save a layout from the editor, list it in "My edit", reopen it, delete it. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedLayoutsTest {
    /**
     * Root of the app storage these tests inspect. Saves land in edit/, text layer objects in
     * default/ and previews in preview/, and a reopened layout's background is read from
     * background/.
     */
    static final File EDITED = new File("/data/data/cover.maker.face.sweet.sefies/file/edited");
    static final File EDIT_DIR = new File(EDITED, "edit");

    /**
     * Runs before each test, so files left by an earlier test cannot change the file counts
     * asserted here.
     */
    @Before
    public void clean() {
        FileDeleter.delete(EDITED);
    }

    /**
     * Polls up to 200 rounds. Each round advances the main looper by 50 ms and sleeps 20 ms of
     * real time so background threads can post their results. That gives about 10 s of looper time
     * and 4 s of wall time before the final assert fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Compares two comma-separated 3x3 matrices entry by entry with a 0.01 tolerance, so float
     * rounding after a reload does not fail the test. Only the first nine values are read, and a
     * string with fewer values throws.
     */
    static void assertMatrix(String expected, String actual) {
        String[] e = expected.split(",");
        String[] a = actual.split(",");
        for (int i = 0; i < 9; i++) {
            assertEquals(Float.parseFloat(e[i]), Float.parseFloat(a[i]), 0.01f);
        }
    }

    /**
     * Presses the positive button of the most recent dialog. The caller must have just opened an
     * AlertDialog, or the cast fails.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Back opens the save prompt and yes accepts it. The wait ends only once the editor is
     * finishing, so its files are expected on disk when this returns.
     */
    static EditActivity saveAndClose(EditActivity editor) throws InterruptedException {
        editor.onBackPressed();
        yes();
        waitFor(editor::isFinishing);
        return editor;
    }

    /**
     * A holder exists only after a layout pass on the main looper, so this waits for one before
     * returning it.
     */
    static LayoutSaveAdapter.LayoutViewHolder row(SavedEditActivity saved, int position) throws InterruptedException {
        waitFor(() -> saved.layoutList.findViewHolderForAdapterPosition(position) != null);
        return (LayoutSaveAdapter.LayoutViewHolder) saved.layoutList.findViewHolderForAdapterPosition(position);
    }

    /**
     * Builds and resumes the editor, then waits for its canvas view. It idles another 300 ms so
     * posted setup work runs before the test touches the editor.
     */
    static EditActivity open(Intent intent) throws InterruptedException {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        waitFor(() -> editor.canvasView != null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return editor;
    }

    @Test
    public void aSavedLayoutIsListedReopensAsItWasAndIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditActivity editor = open(new Intent(app, EditActivity.class).putExtra("file", "color")
                .putExtra("color", Color.RED).putExtra("w", 1).putExtra("h", 2));
        // Add a text, give it a font and a colour, and nudge it right; set the effect opacity.
        editor.textButton.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputText)).setText("Hello");
        // OK adds the text as a layer, and selectedCallout is set once it is on the canvas.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitFor(() -> editor.selectedCallout != null);
        editor.fontAdapter.listener.onItemSelected(editor.fontNames.indexOf("script-mt.ttf"));
        // Starts at index 1 and skips white entries, so the saved colour passes the not-white
        // assert below. For example, if entries 1 and 2 are #ffffff, index 3 is chosen.
        int colour = 1;
        while (editor.colorNames.get(colour).equalsIgnoreCase("#ffffff")) {
            colour++;
        }
        editor.colorAdapter.listener.onItemSelected(colour);
        long now = SystemClock.uptimeMillis();
        // A down event, 20 ms of looper time and an up event at the same point make one short
        // press on the right button. The matrix read afterwards is the moved position that the
        // reopened layer must match.
        editor.rightButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        editor.rightButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        CalloutView text = editor.selectedCallout;
        String matrix = text.getMatrixString();
        String colourName = text.getAutoResizeTextView().getColorPaint();
        assertFalse(colourName.equalsIgnoreCase("#ffffff"));
        editor.opacityEffectSeek.setProgress(80);

        // Back -> "Yes" saves the layout and closes the editor.
        saveAndClose(editor);
        // One save writes exactly one JSON file, named edit_ followed by digits.
        String[] saves = EDIT_DIR.list();
        assertEquals(1, saves.length);
        assertTrue(saves[0].matches("edit_\\d+\\.txt"));
        // The text layer's object is written too and reads back (its Bitmap field is not serialised).
        File[] objects = new File(EDITED, "default").listFiles();
        assertEquals(1, objects.length);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(objects[0]))) {
            assertEquals("Hello", ((TextTemplate) in.readObject()).getContent());
        }

        // "My edit" lists it with its preview: the red canvas.
        SavedEditActivity saved = Robolectric.buildActivity(SavedEditActivity.class).setup().get();
        // The adapter is set only after the list screen has read the edit folder, so it is null
        // until then.
        waitFor(() -> saved.layoutAdapter != null);
        assertEquals(1, saved.layoutAdapter.getItemCount());
        assertEquals(View.GONE, saved.emptyText.getVisibility());
        LayoutSaveAdapter.LayoutViewHolder row = row(saved, 0);
        // The preview loads asynchronously. getSourceBitmap gives the decoded bitmap inside the
        // rounded drawable, so its pixel can be compared exactly.
        waitFor(() -> row.preview.getDrawable() != null);
        Bitmap preview = ((RoundedDrawable) row.preview.getDrawable()).getSourceBitmap();
        assertEquals(Color.RED, preview.getPixel(2, 2));
        // The preview file is named by the layout id.
        assertTrue(new File(EDITED, "preview/" + saved.layouts.get(0).id).exists());

        // A tap reopens it in the editor with the same text, font, colour and position.
        row.preview.performClick();
        // The list starts the editor for a result, which is how a later save can report back with
        // RESULT_OK.
        ShadowActivity.IntentForResult reopen = shadowOf(saved).getNextStartedActivityForResult();
        assertEquals(999, reopen.requestCode);
        assertEquals("json_save", reopen.intent.getStringExtra("file"));
        // The path extra points at the JSON file from the first save, and it is kept so its
        // deletion can be checked after the second save.
        String oldPath = new File(EDIT_DIR, saves[0]).getPath();
        assertEquals(oldPath, reopen.intent.getStringExtra("path"));
        EditActivity reopened = open(reopen.intent);
        // The red background and the single layer show that the canvas and the text were rebuilt
        // from the JSON.
        assertEquals(Color.RED, reopened.baseBitmap.getPixel(2, 2));
        assertEquals(1, reopened.canvasViews.size());
        CalloutView again = (CalloutView) reopened.canvasViews.get(0);
        assertEquals("Hello", again.getText());
        assertEquals("script-mt.ttf", again.getFontName());
        assertEquals(colourName, again.getAutoResizeTextView().getColorPaint());
        assertMatrix(matrix, again.getMatrixString());
        // The effect opacity comes back as saved (alpha 204 = 80 %).
        assertEquals(204, reopened.canvasView.getAlphaPaint());

        // Saving the reopened layout returns RESULT_OK: the old JSON goes, the list reloads.
        saveAndClose(reopened);
        assertEquals(Activity.RESULT_OK, shadowOf(reopened).getResultCode());
        // Robolectric does not pass the result from one activity to the other by itself, so the
        // test hands it to the list, which then reloads.
        shadowOf(saved).receiveResult(reopen.intent, Activity.RESULT_OK, null);
        // The reload is asynchronous, and the row's pathJson changes once the new edit_ file is
        // listed. Exactly one file must remain because the old one is deleted.
        waitFor(() -> !saved.layouts.get(0).pathJson.equals(oldPath));
        assertFalse(new File(oldPath).exists());
        assertEquals(1, EDIT_DIR.list().length);

        // Remove asks, then deletes the layout; the empty state shows.
        row(saved, 0).removeButton.performClick();
        yes();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, EDIT_DIR.list().length);
        assertEquals(0, saved.layoutAdapter.getItemCount());
        assertEquals(View.VISIBLE, saved.emptyText.getVisibility());
    }

    /**
     * Two text layers in one save must give two object files in default/, so that one layer's file
     * does not overwrite the other's.
     */
    @Test
    public void theLayersOfOneSaveKeepTheirOwnFiles() throws Exception {
        EditActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("file", "color")
                .putExtra("color", Color.RED).putExtra("w", 1).putExtra("h", 2));
        for (String text : new String[] {"One", "Two"}) {
            editor.textButton.performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputText)).setText(text);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
            // Idling after each OK lets the layer be added before the next text dialog opens.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, editor.canvasViews.size());
        saveAndClose(editor);
        assertEquals(2, new File(EDITED, "default").list().length);
    }

    @Test
    public void aLayoutThatCannotBeWrittenKeepsTheEditorOpenAndIsNotReportedSaved() throws Exception {
        // A saved layout: its JSON and its background.
        File layout = File.createTempFile("edit_", ".txt");
        try (FileOutputStream out = new FileOutputStream(layout)) {
            // A minimal layout with no layers, whose m_p_t holds the nine values of an identity
            // matrix. Its name custom_1 matches the background file written below.
            out.write("{\"idLayout\":\"1\",\"name\":\"custom_1\",\"m_p_t\":\"1,0,0,0,1,0,0,0,1,\",\"text\":[],\"image\":[]}".getBytes());
        }
        new File(EDITED, "background").mkdirs();
        // A 40x40 PNG under the layout's name serves as the background the editor loads for this
        // layout.
        try (FileOutputStream out = new FileOutputStream(new File(EDITED, "background/custom_1"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("file", "json_save").putExtra("path", layout.getPath()));
        // A file where the edit folder goes: the layout cannot be written.
        new FileOutputStream(EDIT_DIR).close();

        editor.onBackPressed();
        yes();
        // Waits for either outcome, so an unexpected success ends the wait as quickly as the
        // expected failure.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || editor.isFinishing());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // The blocking file must go so later tests can create the folder. The temp JSON lies
        // outside EDITED, so clean would not remove it.
        EDIT_DIR.delete();
        layout.delete();
    }

    /**
     * Three planted layouts, ids 1 to 3, whose file names differ only in their last digit. The
     * list is expected to put id 3 first.
     */
    @Test
    public void afterARemovalTheNextRowsRemoveTheirOwnLayouts() throws Exception {
        EDIT_DIR.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(EDIT_DIR, "edit_100000000000" + i + ".txt"))) {
                out.write(("{\"idLayout\":\"" + i + "\",\"name\":\"custom_" + i + "\",\"text\":[],\"image\":[]}").getBytes());
            }
        }
        SavedEditActivity saved = Robolectric.buildActivity(SavedEditActivity.class).setup().get();
        waitFor(() -> saved.layoutAdapter != null);
        assertEquals("3", saved.layouts.get(0).id);
        // Removing the top row leaves layouts 2 and 1 at positions 0 and 1.
        row(saved, 0).removeButton.performClick();
        yes();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The last row now sits at position 1 and removes layout 1, the oldest.
        row(saved, 1).removeButton.performClick();
        yes();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Only layout 2's file remains, and it is now first in the list.
        assertArrayEquals(new String[] {"edit_1000000000002.txt"}, EDIT_DIR.list());
        assertEquals("2", saved.layouts.get(0).id);
    }

    /**
     * With no edit folder at all, the list is empty, both empty-state views show and no adapter is
     * attached.
     */
    @Test
    public void noSavedLayoutShowsTheEmptyState() throws Exception {
        SavedEditActivity saved = Robolectric.buildActivity(SavedEditActivity.class).setup().get();
        waitFor(() -> saved.layouts != null);
        assertTrue(saved.layouts.isEmpty());
        assertEquals(View.VISIBLE, saved.emptyText.getVisibility());
        assertEquals(View.VISIBLE, saved.emptyAnimation.getVisibility());
        assertNull(saved.layoutList.getAdapter());
    }

    /**
     * A zero-byte preview file cannot decode to a bitmap. The row must stay without a drawable,
     * and no exception may escape any thread.
     */
    @Test
    public void aPreviewFileThatIsNotAPictureLeavesItsRowEmpty() throws Exception {
        EDIT_DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(EDIT_DIR, "edit_1000000000001.txt"))) {
            out.write("{\"idLayout\":\"1\",\"name\":\"custom_1\",\"text\":[],\"image\":[]}".getBytes());
        }
        new File(EDITED, "preview").mkdirs();
        new File(EDITED, "preview/1").createNewFile();
        // On a device an exception that escapes the preview thread ends the app.
        List<Throwable> escaped = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records uncaught exceptions from any thread, such as the preview loader's, so the test
        // can assert that none occurred. The finally block restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
        try {
            SavedEditActivity saved = Robolectric.buildActivity(SavedEditActivity.class).setup().get();
            LayoutSaveAdapter.LayoutViewHolder row = row(saved, 0);
            // Looper time, then real time for the background decode, then looper time again, so
            // any result posted back is handled before the asserts.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Comparing with an empty list prints any escaped throwables in the failure message.
            assertEquals(new ArrayList<Throwable>(), escaped);
            assertNull(row.preview.getDrawable());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
