/*
 * Robolectric tests, with native graphics, of EditActivity's layers on a plain colour canvas. They
 * cover stickers downloaded from a StubServer, photos from a gallery pick (request 232) or a
 * camera capture (request 323), the layer list, locking, raising, deleting and resetting, and
 * background replacement through BackgroundActivity (request 87). The configured ShadowGPUImage
 * draws hue filters on the CPU, and reportGles2 declares OpenGL ES 2 before each test. Pixels are
 * always read through at(), which maps a point of the background bitmap through the canvas view's
 * matrix into the picture returned by drawn(). The tests that change AppLinks.stickerLink, the
 * sticker folder or the server reset them in finally blocks.
 */
package live.sticker.sweet.selfies.footer.stack;

import static live.sticker.sweet.selfies.animator.pojo.tabs.TemplateFlowTest.await;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.drawn;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.editor;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.open;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.fragment.StickerFragment;
import app.group.GroupAdapter;
import app.ui.PhotoAdapter;
import cover.maker.face.sweet.sefies.R;
import layers.LayerListAdapter;
import links.AppLinks;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;
import stub.StubServer;
import testing.AppTestRunner;
import w3.LayerTouchCallback;

/** Stickers from the panel, photo layers, the layer list and the background change act on the drawn picture. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class, shadows = EditImagesTest.ShadowGPUImage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImagesTest {

    /**
     * Robolectric has no EGL (EGLImpl's natives are missing), so GPUImage's off-screen render is done here on the CPU:
     * each pixel of the image the program gave GPUImage is turned round the colour wheel by its hue filter's angle.
     */
    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        /**
         * The real GPUImage is injected so the shadow can read the filter that the app set on it.
         */
        @RealObject GPUImage real;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap source, boolean recycle) {
            // There are two reflective reads: GPUImage's "filter" field, then that filter's float
            // "hue". A filter with no hue field would make this call throw.
            float hue = ReflectionHelpers.getField(ReflectionHelpers.getField(real, "filter"), "hue");
            // The copy is mutable and ARGB_8888, so the source bitmap the app passed in is left as
            // it was.
            Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
            float[] hsv = new float[3];
            for (int x = 0; x < out.getWidth(); x++) {
                for (int y = 0; y < out.getHeight(); y++) {
                    Color.colorToHSV(out.getPixel(x, y), hsv);
                    // The hue is taken modulo 360 and subtracted, and 360 is added before the wrap
                    // so the sum stays non-negative. For example, hue 180 on pure red (0) gives (0
                    // + 360 - 180) % 360 = 180, which is cyan.
                    hsv[0] = (hsv[0] + 360f - hue % 360f) % 360f;
                    // Each pixel keeps its alpha, so transparent parts of a sticker stay
                    // transparent after the hue change.
                    out.setPixel(x, y, Color.HSVToColor(Color.alpha(out.getPixel(x, y)), hsv));
                }
            }
            return out;
        }
    }

    /**
     * The sticker folder is an absolute path. Tests delete it before and after use so a download
     * is really made and nothing is left behind.
     */
    static final File STICKERS = new File("/data/data/cover.maker.face.sweet.sefies/file/sticker");

    @Before
    public void reportGles2() {
        // The image layers run on GPUImage, which asks for OpenGL ES 2.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
    }

    static EditActivity white() throws InterruptedException {
        // A white 600x400 canvas gives a plain, known colour behind every layer, so uncovered
        // points read as WHITE.
        return open(editor("color").putExtra("color", Color.WHITE).putExtra("w", 600).putExtra("h", 400));
    }

    /** The drawn pixel at a point of the background bitmap. */
    static int at(EditActivity activity, Bitmap drawn, float x, float y) {
        float[] p = {x, y};
        // The canvas matrix maps background-bitmap coordinates to screen coordinates. The cast to
        // int truncates, which is safe for points well inside a solid area.
        activity.canvasView.getCanvasMatrix().mapPoints(p);
        return drawn.getPixel((int) p[0], (int) p[1]);
    }

    static Bitmap picture(int left, int right) {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        // Columns 0 to 29 keep the left colour and columns 30 to 59 get the right one, so a
        // horizontal flip swaps which colour each half shows.
        for (int x = 30; x < 60; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, right);
        return b;
    }

    /** btnImage -> the source dialog's gallery -> the pick (request 232) comes back with a content URI. */
    static void pickFromGallery(EditActivity activity, Bitmap photo, int id) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // The id makes each pick a separate content URI, so two picks in one test serve their own
        // PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        activity.imageButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUseGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(232, pick.requestCode);
        // RESULT_OK with the URI as the result's data is the shape the editor reads from a gallery
        // pick. settle() then lets the added layer load and draw.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        // listFiles returns null for a plain file or a path that does not exist, so the recursion
        // stops there and the file itself is deleted.
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /** The middle of a sticker group's thumbnail as the panel shows it, once loaded. */
    static int groupThumbnail(StickerFragment panel, int group) {
        ImageView thumbnail = ((GroupAdapter.GroupViewHolder) panel.groupList.findViewHolderForAdapterPosition(group)).thumbnail;
        // await waits until the thumbnail has a drawable. Drawing the view into a bitmap then
        // includes its scaling, so the middle pixel is what the panel shows.
        await(thumbnail::getDrawable);
        Bitmap shown = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
        thumbnail.draw(new Canvas(shown));
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void aServerStickerLandsOnTheCanvasAndItsHueAndAlphaChangeThePixels() throws Exception {
        StubServer server = StubServer.start();
        // The link is a relative path, which the stub server answers from its own data.
        AppLinks.stickerLink = "sample-owner/sample-repo/master/sticker/list.json";
        delete(STICKERS);
        try {
            EditActivity activity = white();
            activity.stickerButton.performClick();
            StickerFragment panel = activity.stickerFragment;
            // Both the details adapter and its first bound row must exist before the group names
            // and photos are read.
            await(() -> panel.detailsAdapter != null && panel.detailsList.findViewHolderForAdapterPosition(0) != null);
            assertEquals(Arrays.asList("Hearts", "Stars"), panel.groupNames);
            // Each group's thumbnail (its first sticker's) comes from the stub server: red for Hearts, yellow for Stars.
            int hearts = groupThumbnail(panel, 0), stars = groupThumbnail(panel, 1);
            assertTrue(Color.red(hearts) > 200 && Color.green(hearts) < 80);
            assertTrue(Color.red(stars) > 200 && Color.green(stars) > 160 && Color.blue(stars) < 80);
            assertEquals("red.png", panel.photos.get(0).getName());
            // The Stars tab lists its own stickers; back on Hearts, a tap downloads red.png and adds it.
            panel.groupList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
            assertEquals(Arrays.asList("yellow.png", "green.png"), Arrays.asList(panel.photos.get(0).getName(), panel.photos.get(1).getName()));
            panel.groupList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
            await(() -> panel.detailsList.findViewHolderForAdapterPosition(0) != null);

            ((PhotoAdapter.ItemViewHolder) panel.detailsList.findViewHolderForAdapterPosition(0)).imageView.performClick();
            // Adding a sticker happens after its download, so the test waits for selectedSticker
            // to be set before looking at the file and the layers.
            await(() -> activity.selectedSticker != null);
            assertTrue(new File(STICKERS, "Hearts/red.png").isFile());
            assertEquals(1, activity.canvasViews.size());
            // (300, 200) is the centre of the 600x400 background, where the new sticker is drawn.
            int red = at(activity, drawn(activity), 300, 200);
            assertTrue(Color.red(red) > 200 && Color.green(red) < 60);

            // Hue 50 of 100 turns the red round to cyan; alpha 50 of 100 lets the white through.
            activity.hueSeek.setProgress(50);
            int cyan = at(activity, drawn(activity), 300, 200);
            assertTrue(Color.red(cyan) < 40 && Color.green(cyan) > 120 && Color.blue(cyan) > 120);
            activity.opacityImageSeek.setProgress(50);
            int faded = at(activity, drawn(activity), 300, 200);
            // Half alpha over white raises red from below 40 by more than 60, and blue stays above
            // 120 because both cyan and white contain it.
            assertTrue(Color.red(faded) > Color.red(cyan) + 60 && Color.blue(faded) > 120);
        } finally {
            server.stop();
            AppLinks.stickerLink = null;
            delete(STICKERS);
        }
    }

    @Test
    public void aGalleryPhotoIsAddedAsALayerAndItsFlipHandleMirrorsIt() throws Exception {
        EditActivity activity = white();
        pickFromGallery(activity, picture(Color.BLUE, Color.GREEN), 1);

        // The first picked photo becomes layer 0 and is selected at once.
        StickerView photo = (StickerView) activity.canvasViews.get(0);
        assertSame(photo, activity.selectedSticker);
        Bitmap drawn = drawn(activity);
        // 60x40 fitted into the middle half of the 600-wide canvas: x 150..450, y 100..300.
        assertEquals(Color.BLUE, at(activity, drawn, 220, 200));
        assertEquals(Color.GREEN, at(activity, drawn, 380, 200));
        assertEquals(Color.WHITE, at(activity, drawn, 100, 200));

        // The flip handle sits at the top-right corner of the photo's touch rectangle. That corner
        // is mapped through the photo's own matrix to screen coordinates.
        float[] flip = {photo.touchRect.right, photo.touchRect.top};
        photo.getCanvasMatrix().mapPoints(flip);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a tap on the handle.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, flip[0], flip[1], 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, flip[0], flip[1], 0));
        drawn = drawn(activity);
        // After the mirror, the left half shows green and the right half blue, at the same two
        // points as before.
        assertEquals(Color.GREEN, at(activity, drawn, 220, 200));
        assertEquals(Color.BLUE, at(activity, drawn, 380, 200));
    }

    @Test
    public void theLayerListSelectsReordersAndHidesLayersInTheDrawnPicture() throws Exception {
        EditActivity activity = white();
        pickFromGallery(activity, picture(Color.RED, Color.RED), 1);
        // Blue is added second, so it is drawn over red at the centre, as the next assertion
        // checks.
        pickFromGallery(activity, picture(Color.BLUE, Color.BLUE), 2);
        View red = activity.canvasViews.get(0);
        assertEquals(Color.BLUE, at(activity, drawn(activity), 300, 200));

        await(() -> row(activity, 0) != null && row(activity, 1) != null);
        // Clicking row 0 selects red, so row 0 lists the layer added first.
        row(activity, 0).itemView.performClick();
        assertSame(red, activity.selectedSticker);

        // Dragging the top row (blue) below the other puts red on top.
        new LayerTouchCallback(activity.layerAdapter).onMove(activity.layerRecyclerView, row(activity, 1), row(activity, 0));
        // onMove is called directly, as a drag would call it. Red moves to the last index of
        // canvasViews, which is drawn last and so on top.
        assertSame(red, activity.canvasViews.get(1));
        assertEquals(Color.RED, at(activity, drawn(activity), 300, 200));

        // Its eye hides it again.
        await(() -> row(activity, 1) != null && row(activity, 1).getLayoutPosition() == 1);
        row(activity, 1).eye.performClick();
        assertEquals(Color.BLUE, at(activity, drawn(activity), 300, 200));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, which the awaits
     * above rely on.
     */
    static LayerListAdapter.ItemViewHolder row(EditActivity activity, int position) {
        return (LayerListAdapter.ItemViewHolder) activity.layerRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aNewBackgroundReplacesTheBasePictureAtTheSameSize() throws Exception {
        EditActivity activity = open(editor("color").putExtra("color", Color.BLACK).putExtra("w", 600).putExtra("h", 400));
        activity.backgroundButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BackgroundActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request 87, "from" 145 and w 600 are the values the background screen receives from the
        // editor's background button.
        assertEquals(87, started.requestCode);
        assertEquals(145, started.intent.getIntExtra("from", 0));
        assertEquals(600, started.intent.getIntExtra("w", 0));

        // The background screen's colour pick (the picker starts on white) comes back as colorBackground.
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, started.intent).setup().get();
        background.findViewById(R.id.btnColor).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(background.isFinishing());
        // The finished background screen's result code and intent are passed back to the editor as
        // if the system had delivered them.
        shadowOf(activity).receiveResult(started.intent, shadowOf(background).getResultCode(), shadowOf(background).getResultIntent());
        assertEquals(600, activity.baseBitmap.getWidth());
        assertEquals(400, activity.baseBitmap.getHeight());
        assertEquals(Color.WHITE, at(activity, drawn(activity), 300, 200));

        // A cropped photo comes back in tmp.jpg and is stretched to the same size.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The picture is compressed as PNG although the file is named tmp.jpg, because the extra
        // "cameraBackground" refers to the file by its role, not by its format.
        try (OutputStream out = activity.openFileOutput("tmp.jpg", 0)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("file", "cameraBackground"));
        assertEquals(600, activity.baseBitmap.getWidth());
        assertEquals(400, activity.baseBitmap.getHeight());
        assertEquals(Color.BLUE, at(activity, drawn(activity), 300, 200));
    }

    /** A finger pressed at a point of the background bitmap and dragged dx screen pixels to the right, on the layers. */
    static void touch(EditActivity activity, float x, float y, float dx) throws InterruptedException {
        drawn(activity); // the layers map touches through the matrices of their last draw, as on a screen
        float[] p = {x, y};
        activity.canvasView.getCanvasMatrix().mapPoints(p);
        long now = SystemClock.uptimeMillis();
        View layers = activity.containerTextImageLayout;
        // The three events go to the layer container, not to one layer, so the layers decide among
        // themselves which takes the touch. A dx of 0 makes a plain tap.
        layers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        layers.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, p[0] + dx, p[1], 0));
        layers.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, p[0] + dx, p[1], 0));
        settle();
    }

    @Test
    public void aTouchSelectsAPhotoALockedOneStaysAndTheDeletedOrResetOnesLeaveThePictureAndTheSelection() throws Exception {
        EditActivity activity = white();
        pickFromGallery(activity, picture(Color.RED, Color.RED), 1);
        pickFromGallery(activity, picture(Color.BLUE, Color.BLUE), 2);
        StickerView red = (StickerView) activity.canvasViews.get(0);
        StickerView blue = (StickerView) activity.canvasViews.get(1);

        // A tap beside the photos drops the selection and the image footer; a tap on them selects the top one.
        touch(activity, 50, 50, 0);
        assertNull(activity.selectedSticker);
        assertEquals(View.INVISIBLE, activity.footerImageLayout.getVisibility());
        touch(activity, 300, 200, 0);
        assertSame(blue, activity.selectedSticker);
        assertEquals(View.VISIBLE, activity.footerImageLayout.getVisibility());

        // Locked, blue neither moves nor takes the touch: red below it is selected and dragged out to the right.
        activity.lockLayout.performClick();
        // With blue locked, the drag passes to red underneath. Afterwards blue still covers x 300,
        // and red shows alone at x 500.
        touch(activity, 300, 200, 100);
        assertSame(red, activity.selectedSticker);
        assertEquals(Color.BLUE, at(activity, drawn(activity), 300, 200));
        assertEquals(Color.RED, at(activity, drawn(activity), 500, 200));
        // Up puts red over blue.
        activity.aboveLayout.performClick();
        assertEquals(Color.RED, at(activity, drawn(activity), 400, 200));

        // Red's delete handle, confirmed, takes it out of the picture and of the selection.
        float[] handle = {red.touchRect.left, red.touchRect.bottom};
        red.getCanvasMatrix().mapPoints(handle);
        long now = SystemClock.uptimeMillis();
        // A down event alone opens the confirmation dialog, so no up event is sent before the
        // positive button is clicked.
        activity.containerTextImageLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, handle[0], handle[1], 0));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList(blue), activity.canvasViews);
        assertNull(activity.selectedSticker);
        assertEquals(View.INVISIBLE, activity.footerImageLayout.getVisibility());
        // The point at x 500, where only red was drawn, shows white after the delete, while blue
        // still covers x 400.
        assertEquals(Color.WHITE, at(activity, drawn(activity), 500, 200));
        assertEquals(Color.BLUE, at(activity, drawn(activity), 400, 200));

        // Reset all goes back to the opening canvas (no layers here) and keeps no removed layer selected.
        row(activity, 0).itemView.performClick();
        assertSame(blue, activity.selectedSticker);
        activity.resetAllLayout.performClick();
        assertTrue(activity.canvasViews.isEmpty());
        assertNull(activity.selectedSticker);
        // Reset also hides the layer options, because no layer is selected any more.
        assertEquals(View.INVISIBLE, activity.optionLayerLayout.getVisibility());
        assertEquals(Color.WHITE, at(activity, drawn(activity), 300, 200));
    }

    /** btnImage or btnReplace -> the source dialog's camera (request 323) -> the picture it writes comes back. */
    static void camera(EditActivity activity, View button, Bitmap photo) throws Exception {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUseCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(323, capture.requestCode);
        // The editor chooses the output URI for the capture and passes it as EXTRA_OUTPUT. The
        // test writes the PNG through the content resolver to that same URI, as a camera app
        // would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty because the picture is already written to the output URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        settle();
    }

    @Test
    public void openStickerShowsThePanelAndACameraPhotoIsAddedThenReplacesTheSelectedPicture() throws Exception {
        StubServer server = StubServer.start();
        AppLinks.stickerLink = "sample-owner/sample-repo/master/sticker/list.json";
        try {
            EditActivity activity = open(editor("color").putExtra("color", Color.WHITE).putExtra("w", 600).putExtra("h", 400)
                    .putExtra("OpenSticker", true));
            assertTrue(activity.stickerFragment.isVisible());

            camera(activity, activity.imageButton, picture(Color.RED, Color.RED));
            // Adding the camera photo closes the sticker panel.
            assertFalse(activity.stickerFragment.isVisible());
            StickerView photo = (StickerView) activity.canvasViews.get(0);
            assertSame(photo, activity.selectedSticker);
            assertEquals(Color.RED, at(activity, drawn(activity), 300, 200));

            // The replace button swaps the picture of the selected layer. The list still holds the
            // same StickerView, now drawn with the green-and-blue picture.
            camera(activity, activity.replaceButton, picture(Color.GREEN, Color.BLUE));
            assertEquals(Arrays.asList(photo), activity.canvasViews);
            assertEquals(Color.GREEN, at(activity, drawn(activity), 220, 200));
            assertEquals(Color.BLUE, at(activity, drawn(activity), 380, 200));
        } finally {
            server.stop();
            AppLinks.stickerLink = null;
        }
    }

    @Test
    public void stickerListsAndStickersTheServerCannotGiveEndTheirLoading() throws Exception {
        // A temporary directory holds two lists: an empty one, and one whose only sticker has no
        // file on the server. A separate StubServer serves this directory.
        File data = Files.createTempDirectory("stickers").toFile();
        Files.write(new File(data, "empty.json").toPath(), "{\"data\":[]}".getBytes());
        Files.write(new File(data, "gone.json").toPath(),
                "{\"data\":[{\"name\":\"Gone\",\"list\":[{\"link\":\"gone/star.png\",\"thumb\":\"gone/star.png\"}]}]}".getBytes());
        StubServer server = new StubServer(data);
        System.setProperty("stub.server", server.base());
        delete(STICKERS);
        try {
            EditActivity activity = white();
            // No such list on the server (an error status): the error shows, the loading ends, the panel closes.
            AppLinks.stickerLink = "none.json";
            activity.stickerButton.performClick();
            StickerFragment failed = activity.stickerFragment;
            TextView error = await(() -> activity.findViewById(R.id.snackbar_text));
            assertEquals(activity.getString(R.string.lable_error), error.getText().toString());
            assertFalse(failed.loadingDialog.isShowing());
            // A failed list removes the panel, so isAdded() is false once the snackbar has shown.
            assertFalse(failed.isAdded());

            // An empty list: the panel opens with no groups.
            AppLinks.stickerLink = "empty.json";
            activity.stickerButton.performClick();
            StickerFragment empty = activity.stickerFragment;
            await(() -> empty.detailsAdapter != null);
            // The empty list still builds the details adapter, with a group count of zero, and the
            // loading dialog closes.
            assertEquals(0, empty.groupAdapter.getItemCount());
            assertFalse(empty.loadingDialog.isShowing());
            activity.stickerButton.performClick();
            settle();

            // A sticker the server does not have: its cell stops loading and the error shows.
            AppLinks.stickerLink = "gone.json";
            activity.stickerButton.performClick();
            StickerFragment panel = activity.stickerFragment;
            await(() -> panel.detailsAdapter != null && panel.detailsList.findViewHolderForAdapterPosition(0) != null);
            ((PhotoAdapter.ItemViewHolder) panel.detailsList.findViewHolderForAdapterPosition(0)).imageView.performClick();
            // The toast is shown after the failed download, so the test polls its text instead of
            // reading it once.
            await(() -> "Error! Try another sticker".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the cell's isDownloading is false and no file is written, so the
            // sticker can be tapped again.
            assertFalse(panel.photos.get(0).isDownloading);
            assertFalse(new File(STICKERS, "Gone/star.png").exists());
        } finally {
            server.stop();
            AppLinks.stickerLink = null;
            delete(STICKERS);
        }
    }
}
