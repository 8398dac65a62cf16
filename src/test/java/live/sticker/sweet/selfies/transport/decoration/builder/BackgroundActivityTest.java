/*
 * Takes the background screen from each source (server categories, gallery, camera or plain
 * colour) through the crop screen into the editor. Each test checks the size and colour of the
 * picture that results. The "w" and "h" extras set the aspect the crop must keep. Results are read
 * from tmp.jpg in the app's files and from an EditActivity built on the started intent. Setup
 * starts a StubServer, wipes the download folder and sets the static AppLinks.backgroundLink,
 * which teardown resets to null so no test sees another's link. crop runs the real UCropActivity
 * on the intent it was started with and hands the result back.
 */
package live.sticker.sweet.selfies.transport.decoration.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cover.maker.face.sweet.sefies.R;

import links.AppLinks;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

import stub.StubServer;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {
    /**
     * Downloaded backgrounds land under this fixed path. Wiping it before and after each test
     * means a file left from an earlier run cannot satisfy the download check.
     */
    static final File DOWNLOADS = new File("/data/data/cover.maker.face.sweet.sefies/file/background");
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        delete(DOWNLOADS);
        // Tests that must not fetch categories set it back to null before opening the screen.
        AppLinks.backgroundLink = "background/categories.json";
    }

    @After
    public void stopServer() {
        server.stop();
        delete(DOWNLOADS);
        AppLinks.backgroundLink = null;
    }

    /**
     * Recursive delete: listFiles returns null for a plain file or a missing path, so this works
     * on files, folders and absent paths alike.
     */
    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /**
     * Up to 300 rounds, each moving the looper clock 50 ms so delayed posts run, plus 10 ms of
     * real time. The final assert makes a timeout fail here.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * w and h are the asked aspect, for example 3 and 2 for 3:2. visible() attaches the window so
     * views are laid out and clickable.
     */
    static BackgroundActivity open(int w, int h) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class)
                .putExtra("from", 112).putExtra("w", w).putExtra("h", h);
        return Robolectric.buildActivity(BackgroundActivity.class, intent).setup().visible().get();
    }

    /** Runs the crop screen the background screen started and hands its result back. */
    static void crop(BackgroundActivity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        // cropAndFinish writes the crop and sets the activity's result, which is checked before
        // being passed on.
        crop.cropAndFinish();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result goes back with the same intent the background screen started, as the real
        // round trip would deliver it.
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The editor was opened on the new background (tmp.jpg): its intent. */
    static Intent editorIntent(BackgroundActivity activity) throws Exception {
        // The editor is started only after the cropped picture is saved, so this waits rather than
        // reading the queue once.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("custom", editor.intent.getStringExtra("file"));
        assertTrue(editor.intent.getBooleanExtra("ExitNoSave", false));
        assertEquals(141, editor.requestCode);
        return editor.intent;
    }

    static Bitmap tmpJpg(Activity activity) throws Exception {
        try (FileInputStream in = activity.openFileInput("tmp.jpg")) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void assertColour(int expected, int actual) {
        // Allows under 16 per channel, since JPEG and scaling shift colours slightly; alpha is
        // ignored. The actual colour in hex is the failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void serverBackgroundIsDownloadedCroppedToTheAskedAspectAndOpensTheEditor() throws Exception {
        BackgroundActivity activity = open(1, 1);
        // templateLists is set once the served category list has been parsed.
        idleUntil(() -> activity.templateLists != null);
        // Two folders and three photos come from the stub's category data.
        assertEquals(2, activity.folderNames.size());
        assertEquals(3, activity.photoModels.size());

        RecyclerView cells = activity.findViewById(R.id.reDetails);
        cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageItem).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The picture is downloaded to disk before the crop screen starts.
        assertTrue(new File(DOWNLOADS, "Nature/meadow.png").isFile());

        crop(activity);
        Intent toEditor = editorIntent(activity);
        Bitmap background = tmpJpg(activity);
        // The stub's 120x80 picture cropped to 1:1.
        assertEquals(80, background.getWidth());
        assertEquals(80, background.getHeight());

        // The editor started with that intent shows it square: the picture's purple middle band, green sides.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, toEditor).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Mapping the bitmap's 80x80 bounds through the canvas matrix gives where it appears on
        // screen.
        RectF shown = new RectF(0, 0, 80, 80);
        editor.canvasView.getCanvasMatrix().mapRect(shown);
        // A width over 100 means it is scaled up from 80. Equal width and height within one pixel
        // means it is still square.
        assertTrue(shown.width() > 100);
        assertEquals(shown.width(), shown.height(), 1f);
        Bitmap drawn = Bitmap.createBitmap(editor.canvasView.getWidth(), editor.canvasView.getHeight(), Bitmap.Config.ARGB_8888);
        editor.canvasView.draw(new Canvas(drawn));
        Bitmap served = BitmapFactory.decodeFile("stubs/data/background/nature/meadow.png");
        // Expects the square taken from the middle: its 80 columns are served columns 20 to 99, so
        // the square's centre is served pixel (60, 40).
        assertColour(served.getPixel(60, 40), drawn.getPixel((int) shown.centerX(), (int) shown.centerY()));
        // One twentieth of the way into the square is crop column 4, which is served column 20 + 4
        // = 24 and lies in the green side.
        assertColour(served.getPixel(24, 40), drawn.getPixel((int) (shown.left + shown.width() / 20), (int) shown.centerY()));
    }

    @Test
    public void galleryPickIsCroppedAndOpensTheEditor() throws Exception {
        // A 60x90 magenta picture that the 3:2 crop must cut down.
        Bitmap made = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        made.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        made.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        shadowOf(resolver).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));

        // A null link skips the category fetch; only the gallery route runs.
        AppLinks.backgroundLink = null;
        BackgroundActivity activity = open(3, 2);
        activity.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        crop(activity);
        editorIntent(activity);
        Bitmap background = tmpJpg(activity);
        // 3:2 from 60x90 keeps the width of 60, and the height becomes 60 × 2 / 3 = 40.
        assertEquals(60, background.getWidth());
        assertEquals(40, background.getHeight());
        int pixel = background.getPixel(30, 20);
        // Channel ranges rather than exact equality, since tmp.jpg is JPEG.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) > 200);
    }

    @Test
    public void cameraPhotoIsCroppedAndOpensTheEditor() throws Exception {
        AppLinks.backgroundLink = null;
        // 2:1 from a 90x30 photo keeps the height of 30, and the width becomes 30 × 2 = 60.
        BackgroundActivity activity = open(2, 1);
        Robolectric.setupContentProvider(FileProvider.class);
        activity.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(322, capture.requestCode);
        Bitmap photo = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Playing the camera app, the test writes the photo to the address given in the capture
        // intent.
        try (OutputStream out = activity.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        crop(activity);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, editorIntent(activity)).setup().get();
        assertEquals(60, editor.baseBitmap.getWidth());
        assertEquals(30, editor.baseBitmap.getHeight());
        // (30, 15) is the centre of the 60x30 result.
        assertColour(Color.BLUE, editor.baseBitmap.getPixel(30, 15));
    }

    @Test
    public void colourAtOneToTwoOpensTheEditorOnAPortraitCanvas() throws Exception {
        AppLinks.backgroundLink = null;
        BackgroundActivity activity = open(1, 2);
        // The colour dialog's positive button takes the picker's selected colour.
        activity.findViewById(R.id.btnColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the step that starts the editor after the dialog closes.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("color", started.intent.getStringExtra("file"));

        // The picker's first colour (white) on a 1080 x 2160 canvas.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started.intent).setup().get();
        // 1:2 means height twice width: 2160 = 2 × 1080.
        assertEquals(1080, editor.baseBitmap.getWidth());
        assertEquals(2160, editor.baseBitmap.getHeight());
        // (540, 1080) is the canvas centre.
        assertEquals(Color.WHITE, editor.baseBitmap.getPixel(540, 1080));
    }

    @Test
    public void categoriesOrACroppedPictureThatCannotBeLoadedEndTheLoading() throws Exception {
        // No such category list on the server (an error status): the local folders (none here) show instead.
        AppLinks.backgroundLink = "background/none.json";
        // The list request gets an error status, so the screen falls back to local folders. There
        // are none, so the empty text shows once loading ends.
        BackgroundActivity activity = open(1, 1);
        idleUntil(() -> !activity.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());

        // A cropped picture that is gone when the crop screen returns.
        Bitmap made = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        // The picture's content does not matter here; only its crop output is removed below.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        made.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        crop.cropAndFinish();
        // Deleting the crop output before the result arrives makes loading the cropped picture
        // fail.
        new File(activity.getCacheDir(), "SampleCropImage.png").delete();
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Loading starts as soon as the result is handed back.
        assertTrue(activity.loadingDialog.isShowing());
        idleUntil(() -> !activity.loadingDialog.isShowing());
        // Once loading ends after the failure, no editor has been started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
