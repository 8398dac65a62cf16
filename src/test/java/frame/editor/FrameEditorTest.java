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
import android.os.Looper;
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

    /** The editor on a plain green photo, started the way the frame job starts it. */
    private EditActivity startEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = app.openFileOutput("tmp.jpg", 0)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("file", "custom").putExtra("OpenFrame", true);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static FrameEditorActivity frames(EditActivity editor) {
        return (FrameEditorActivity) editor.getSupportFragmentManager().findFragmentByTag("frameImageFragment");
    }

    private static void clickRow(FrameEditorActivity frames, String path) {
        shadowOf(Looper.getMainLooper()).idle();
        FrameAdapter adapter = frames.frameAdapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.items.get(i).getPathAssets().equals(path)) {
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
        FrameAdapter.FrameHolder group = (FrameAdapter.FrameHolder) frames.frameList.findViewHolderForAdapterPosition(frames.itemNames.indexOf("plain"));
        assertEquals("plain", group.name.getText().toString());
        assertNotNull(group.thumbnail.getDrawable());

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
        for (int i = 0; i < 100 && frames.selectedIndex == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(frames.overlayBitmap);

        frames.getView().findViewById(R.id.btnFrameApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap result = editor.baseBitmap;
        // red.png is 300x400 with a 30 px border: the result keeps its 3:4 shape, the border from
        // the frame and the inside from the photo.
        assertEquals(3 * result.getHeight(), 4 * result.getWidth());
        int edge = result.getPixel(result.getWidth() / 40, result.getHeight() / 2);
        int inside = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 180 && Color.green(edge) < 80);
        assertTrue(Integer.toHexString(inside), Color.green(inside) > 200 && Color.red(inside) < 60);
        assertNull(frames(editor));
    }

    @Test
    public void closeLeavesTheEditor() throws Exception {
        EditActivity editor = startEditor();

        frames(editor).getView().findViewById(R.id.btnFrameClose).performClick();

        assertTrue(editor.isFinishing());
    }
}
