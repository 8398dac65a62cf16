/*
 * Robolectric tests, with native graphics on a 360x640 dp xhdpi screen, for the frame fragment
 * that EditActivity shows under the tag "frameImageFragment" when it is started with OpenFrame.
 * startEditor writes a 200x300 green JPEG to tmp.jpg in the app's files and opens the editor with
 * file "custom". clickRow finds a list row by its asset path and clicks it: first a group's row,
 * then a frame inside it. Choosing a frame completes later, so the tests poll selectedIndex until
 * it leaves -1 before they read frameBitmap, overlayBitmap or imageMatrix. The tests check the
 * group list, where the photo sits in the frame and in the applied result, a two-finger quarter
 * turn, and the close button.
 */
package frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import adapters.FrameAdapter;
import cover.maker.face.sweet.sefies.R;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {

    /** The editor on a plain green photo, started with the extra OpenFrame. */
    private EditActivity startEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The photo is one solid colour, so any pixel taken from inside the frame's opening must
        // be green whatever the scaling.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Mode 0 is Context.MODE_PRIVATE, which overwrites any tmp.jpg left by an earlier test.
        try (FileOutputStream out = app.openFileOutput("tmp.jpg", 0)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // "custom" together with OpenFrame is the extra pair that makes the editor open straight
        // onto the frame fragment that frames() looks up.
        Intent intent = new Intent(app, EditActivity.class).putExtra("file", "custom").putExtra("OpenFrame", true);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static FrameEditorActivity frames(EditActivity editor) {
        return (FrameEditorActivity) editor.getSupportFragmentManager().findFragmentByTag("frameImageFragment");
    }

    private static void clickRow(FrameEditorActivity frames, String path) {
        // Idling first lets the adapter show the items set by the previous click before the rows
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        FrameAdapter adapter = frames.frameAdapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are matched on the exact asset path, and the first match is clicked. If no row
            // matches, the AssertionError names the path, so a renamed asset fails clearly.
            if (adapter.items.get(i).getPathAssets().equals(path)) {
                // The holder exists only for rows the list has laid out. That is enough here
                // because the lists in these tests hold two items.
                RecyclerView.ViewHolder row = frames.frameList.findViewHolderForAdapterPosition(i);
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + path);
    }

    @Test
    public void theFrameListShowsTheAssetFramesGroupByGroup() throws Exception {
        FrameEditorActivity frames = frames(startEditor());
        shadowOf(Looper.getMainLooper()).idle();

        // Two groups (folders under assets/frames), each shown by the picture beside it.
        assertEquals(new HashSet<>(Arrays.asList("double", "plain")), new HashSet<>(frames.itemNames));
        assertEquals(2, frames.frameList.getAdapter().getItemCount());
        // The plain group's holder is found through its index in itemNames, so the check works
        // whichever order the groups come in.
        FrameAdapter.FrameHolder group = (FrameAdapter.FrameHolder) frames.frameList.findViewHolderForAdapterPosition(frames.itemNames.indexOf("plain"));
        assertEquals("plain", group.name.getText().toString());
        assertNotNull(group.thumbnail.getDrawable());

        // A group's row carries the path of the picture beside its folder, "frames/plain.png".
        // Clicking it swaps the adapter to that folder's frames.
        clickRow(frames, "frames/plain.png");

        // The group's row opens its frames.
        assertEquals(new HashSet<>(Arrays.asList("frames/plain/blue.png", "frames/plain/red.png")),
                new HashSet<>(Arrays.asList(frames.frameAdapter.items.get(0).getPathAssets(), frames.frameAdapter.items.get(1).getPathAssets())));
        ImageView thumb = ((FrameAdapter.FrameHolder) frames.frameList.findViewHolderForAdapterPosition(0)).thumbnail;
        assertNotNull(thumb.getDrawable());
    }

    @Test
    public void applyDrawsThePhotoInsideTheChosenFrameIntoTheEditor() throws Exception {
        EditActivity editor = startEditor();
        FrameEditorActivity frames = frames(editor);
        clickRow(frames, "frames/plain.png");
        clickRow(frames, "frames/plain/red.png");
        // The loop waits at most 100 rounds of 20 ms, about 2 s, idling the main looper each round
        // so the frame's loading work can post its result.
        for (int i = 0; i < 100 && frames.selectedIndex == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(frames.overlayBitmap);
        // On screen the photo, scaled to cover the frame's base, is centred over that base.
        float[] photoCentre = {frames.frameBitmap.getWidth() / 2f, frames.frameBitmap.getHeight() / 2f};
        frames.imageMatrix.mapPoints(photoCentre);
        float[] baseCentre = frames.editView.getCenterPoint();
        assertEquals(baseCentre[0], photoCentre[0], 0.5f);
        assertEquals(baseCentre[1], photoCentre[1], 0.5f);

        frames.getView().findViewById(R.id.btnFrameApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap result = editor.baseBitmap;
        // red.png is 300x400 with a 30 px border: the result keeps its 3:4 shape, the border from
        // the frame and the inside from the photo.
        assertEquals(3 * result.getHeight(), 4 * result.getWidth());
        // For a result 300 wide, width/40 is x 7, inside the 30 px border. Since the border takes
        // a tenth of the width and the sample sits at a fortieth, the sample stays on the border
        // at any size with the same shape.
        int edge = result.getPixel(result.getWidth() / 40, result.getHeight() / 2);
        int inside = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 180 && Color.green(edge) < 80);
        assertTrue(Integer.toHexString(inside), Color.green(inside) > 200 && Color.red(inside) < 60);
        // Applying the frame removes the fragment, so the tag lookup returns null afterwards.
        assertNull(frames(editor));
    }

    /** A touch event of one or two fingers (ids 0, 1) at the given x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // Each pair of values is one finger, and the finger's index doubles as its pointer id. A
        // trailing odd value would be ignored by the integer division.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // obtain is given pressure and size 1, no meta state or button state, and x and y
        // precision 1.
        return MotionEvent.obtain(0, 0, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aClockwiseQuarterTurnOfTwoFingersEndsAtNinetyDegrees() throws Exception {
        FrameEditorActivity frames = frames(startEditor());
        clickRow(frames, "frames/plain.png");
        clickRow(frames, "frames/plain/red.png");
        for (int i = 0; i < 100 && frames.selectedIndex == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FrameEditorActivity.StickerCanvasView view = frames.editView;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, r = 100;
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // ACTION_POINTER_DOWN with index 1 shifted into the action tells the view that a second
        // finger came down, at r px to the right of the first.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + r, y));
        // The second finger goes round the first clockwise in 15-degree steps.
        for (int degrees = 15; degrees <= 90; degrees += 15) {
            double a = Math.toRadians(degrees);
            view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + r * (float) Math.cos(a), y + r * (float) Math.sin(a)));
        }
        // The second finger lifts where the last move left it, so the up event adds no further
        // turn.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x, y + r));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, x, y));

        float[] m = new float[9];
        frames.imageMatrix.getValues(m);
        // For a matrix made only of rotation and scale, atan2(MSKEW_Y, MSCALE_X) is the rotation
        // angle. At 90 degrees, MSCALE_X is about 0 and MSKEW_Y is positive, so the result is 90.
        assertEquals(90, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);
    }

    @Test
    public void closeLeavesTheEditor() throws Exception {
        EditActivity editor = startEditor();

        // No looper idle is needed because the activity is already finishing by the time
        // performClick returns.
        frames(editor).getView().findViewById(R.id.btnFrameClose).performClick();

        assertTrue(editor.isFinishing());
    }
}
