/*
 * A Robolectric test, with native graphics, of the gallery screen backed by FakeMediaStore. It
 * adds three 40x30 solid pictures: red and then blue in the app's saved folder, and green in
 * "Camera". It then checks that the grid shows the two saved-folder pictures with the newest
 * first, that the newest cell's thumbnail loads the blue pixels, and that tapping the second cell
 * starts SaveAndShareActivity with the red picture's path. The media store is installed before the
 * activity is built, so the activity reads these three pictures when it starts.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cover.maker.face.sweet.sefies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

import live.sticker.sweet.selfies.imageloader.receivers.core.GalleryActivity;
import live.sticker.sweet.selfies.imageloader.scope.FakeMediaStore;
import live.sticker.sweet.selfies.imageloader.scope.SaveAndShareActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryFragmentTest {

    /**
     * Each call returns a new mutable bitmap filled with one colour, so the colour of pixel (0, 0)
     * identifies the picture.
     */
    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void listsTheSavedPicturesNewestFirstAndATapOpensTheShareScreen() throws Exception {
        // Robolectric's native graphics fill their JNI class table (java.nio buffers) on first use; on a grid load that
        // a rebind cancels with an interrupt, that lookup can fail and abort the JVM, so it is filled here first.
        picture(Color.BLACK).copyPixelsToBuffer(ByteBuffer.allocate(40 * 30 * 4));
        FakeMediaStore media = FakeMediaStore.install();
        String folder = RuntimeEnvironment.getApplication().getString(R.string.saved_folder);
        Uri first = media.add(folder, picture(Color.RED));
        // The green picture lies outside the saved folder, which is why the grid count below is 2
        // and not 3.
        media.add("Camera", picture(Color.GREEN));
        Uri second = media.add(folder, picture(Color.BLUE));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gallery_grid);
        // measure(0, 0) passes UNSPECIFIED for both sides. The layout then fixes the grid to
        // 360x640 so it creates holders for the visible cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 360, 640);

        assertEquals(2, grid.getAdapter().getItemCount());
        ImageView newest = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_collection_thumbnail);
        // The thumbnail loads asynchronously. The loop waits up to 50 rounds of 20 ms until the
        // drawable is a BitmapDrawable whose first pixel is blue, and the assertion after it
        // reports the final state if that never happens.
        for (int i = 0; i < 50 && !(newest.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) newest.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.BLUE, ((BitmapDrawable) newest.getDrawable()).getBitmap().getPixel(0, 0));

        // The list is newest first, so position 1 is the older saved picture, the red one added
        // first.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_collection_thumbnail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(media.path(first), intent.getStringExtra("path"));
        // The fragment's first group's first path is the blue picture's path, which shows that the
        // same newest-first order holds in the data behind the grid.
        assertEquals(media.path(second), ((GalleryFragment) activity.getSupportFragmentManager().getFragments().get(0)).imageGroups.get(0).imagePathList.get(0));
    }
}
