/*
 * Opens EditActivity on a 600x600 black colour canvas through the helpers in EditActivityOpenTest,
 * selects the "warm.png" effect by calling the effect adapter's listener directly, and reads the
 * centre pixel of the drawn picture at two slider values. Against black, opacity 100 must give red
 * 255, and opacity 50 a red between 100 and 160. Each slider change is followed by settle() before
 * drawn() so the new opacity has been applied when the picture is read.
 */
package live.sticker.sweet.selfies.footer.stack;

import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.drawn;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.editor;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.open;
import static live.sticker.sweet.selfies.footer.stack.EditActivityOpenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.AppTestRunner;

/** An effect from the assets is drawn over the picture at the effect slider's opacity. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditEffectTest {

    @Test
    public void theEffectIsDrawnAtTheSlidersOpacity() throws Exception {
        EditActivity activity = open(editor("color").putExtra("color", Color.BLACK).putExtra("w", 600).putExtra("h", 600));

        // indexOf returns -1 if no asset of that name is listed, so the effect must be present in
        // effectNames.
        activity.effectAdapter.listener.onItemSelected(activity.effectNames.indexOf("warm.png"));
        activity.opacityEffectSeek.setProgress(100);
        settle();
        Bitmap full = drawn(activity);
        int centre = full.getPixel(full.getWidth() / 2, full.getHeight() / 2);
        assertEquals(255, Color.red(centre));

        activity.opacityEffectSeek.setProgress(50);
        settle();
        Bitmap half = drawn(activity);
        int red = Color.red(half.getPixel(half.getWidth() / 2, half.getHeight() / 2));
        // The range 100 to 160 accepts about half of 255, 127, with room for rounding and
        // blending.
        assertTrue("half-opacity red was " + red, red > 100 && red < 160);
    }
}
