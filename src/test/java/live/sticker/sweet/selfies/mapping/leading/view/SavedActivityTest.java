/*
 * Runs the saved-pictures screen through a full remove cycle: two empty PNG files go into the
 * saved folder, and the first row is removed through its remove button and the confirmation
 * dialog. Cancelling keeps the file. Confirming deletes it and shrinks the adapter, and removing
 * the last picture shows the empty text and animation. The RecyclerView has to be measured and
 * laid out by hand before any of its view holders exist.
 */
package live.sticker.sweet.selfies.mapping.leading.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import cover.maker.face.sweet.sefies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SavedActivityTest {

    @Test
    public void removeAsksFirstThenDeletesThePictureAndShowsTheEmptyState() throws Exception {
        // The folder sits under the external storage root, and the activity reads its list from
        // there, as the path check below shows.
        File dir = new File(Environment.getExternalStorageDirectory(), "Cover maker/Saved");
        dir.mkdirs();
        File older = new File(dir, "cm1.png");
        File newer = new File(dir, "cm2.png");
        // createNewFile returns false when the file already exists, so a file left over from an
        // earlier run fails here. The files stay empty because only their names and existence
        // matter.
        assertTrue(older.createNewFile() && newer.createNewFile());
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        // Without a measure and layout pass, no rows are bound and
        // findViewHolderForAdapterPosition returns null.
        activity.thumbnails.measure(0, 0);
        activity.thumbnails.layout(0, 0, 360, 640);
        // cm2.png, created second, is at position 0, ahead of cm1.png.
        assertEquals(newer.getPath(), activity.savedPaths.get(0));

        activity.thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRemove).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button dismisses without deleting, so the file must still be there.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(newer.exists());

        activity.thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion and the list update finish only once queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(1, activity.adapter.getItemCount());
        // One picture is left, so the empty state stays hidden.
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        // A second layout rebinds the rows after the removal, so position 0 now holds cm1.png's
        // holder.
        activity.thumbnails.layout(0, 0, 360, 640);
        activity.thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the looper clock 200 ms forward runs delayed posts before the empty-state
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.VISIBLE, activity.animationView.getVisibility());
    }
}
