/*
 * Tests saving and sharing. The editor saves into FakeMediaStore and starts SaveAndShareActivity,
 * or shows an error when the save fails. On the share screen the tests cover the preview, share
 * intents, the full-size view, the done button, and the layout with and without the ad slot. The
 * helpers build a flat-colour picture, open the screen on a path, read back the shown bitmap, and
 * read back the bitmap behind an intent's EXTRA_STREAM through the content resolver. This lets
 * each test compare pixels of what was shared with what was shown.
 */
package live.sticker.sweet.selfies.imageloader.scope;

import static live.sticker.sweet.selfies.animator.pojo.tabs.TemplateFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.RuntimeEnvironment;

import cover.maker.face.sweet.sefies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import api.ApiClient;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

import stub.StubServer;
import testing.AppTestRunner;

/**
 * Native graphics mode makes bitmaps hold real pixels, so the getPixel comparisons here are
 * meaningful.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareActivityTest {

    /**
     * A 40x30 bitmap filled with one colour, so a pixel such as (20, 15) must read back as that
     * colour after any round trip.
     */
    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static SaveAndShareActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class);
        intent.putExtra("path", path);
        return Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    static Bitmap shown(SaveAndShareActivity activity) {
        // Assumes the preview holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) activity.previewImageView.getDrawable()).getBitmap();
    }

    static Bitmap sent(SaveAndShareActivity activity, Intent intent) throws Exception {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content uri, even when the screen was opened with a file
        // path.
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void editorSavesAPngIntoTheGalleryAndOpensTheShareScreenOnIt() throws Exception {
        FakeMediaStore media = FakeMediaStore.install();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        open.putExtra("file", "color").putExtra("color", Color.GREEN).putExtra("w", 60).putExtra("h", 40);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The save runs off the main thread. The loop sleeps and drains the looper up to 100
        // times, until the share screen has been started.
        editor.saveButton.performClick();
        Intent shareScreen = null;
        for (int i = 0; i < 100 && shareScreen == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shareScreen = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(SaveAndShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        // The path extra carries the content uri as a string, which the provider resolves through
        // its id.
        Uri saved = Uri.parse(shareScreen.getStringExtra("path"));
        Bitmap png = media.read(saved);
        assertEquals(60, png.getWidth());
        assertEquals(Color.GREEN, png.getPixel(30, 20));
        // The file lands in Pictures under the app's saved_folder string, named by the provider's
        // cm counter.
        assertTrue(media.path(saved).matches(".*/Pictures/" + editor.getString(R.string.saved_folder) + "/cm\\d+\\.png"));

        // Building the share screen from the exact intent the editor sent shows that its extras
        // are enough to load the picture.
        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, shareScreen).setup().get();
        assertEquals(Color.GREEN, shown(activity).getPixel(30, 20));
    }

    @Test
    public void aGallerySaveThatFailsSaysSoAndOpensNoShareScreen() throws Exception {
        FakeMediaStore.install();
        // A file where the saved folder goes: the picture cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Cover maker");
        // The parent must exist before the blocking file can be created.
        folder.getParentFile().mkdirs();
        new FileOutputStream(folder).close();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        open.putExtra("file", "color").putExtra("color", Color.GREEN).putExtra("w", 60).putExtra("h", 40);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        editor.saveButton.performClick();
        // Polls for the toast instead of an activity start, with the same 100-round limit.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void filePathFromTheListsIsShownAndSentToTheInstalledApp() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Installing a package with this name gives the first share button an app to target; the
        // second button's app is not installed.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        SaveAndShareActivity activity = open(file.getPath());

        assertEquals(Color.RED, shown(activity).getPixel(20, 15));
        activity.findViewById(R.id.llFacebook).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        // The file path is shared as a content uri, which sent checks, and the pixels match the
        // original file.
        assertEquals(Color.RED, sent(activity, share).getPixel(20, 15));

        activity.findViewById(R.id.llInstagram).performClick();
        // With its app absent, the second button starts nothing and shows the not-installed
        // message.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_instagram_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentUriFromTheEditorIsShownAndSentThroughTheChooser() throws Exception {
        Uri saved = FakeMediaStore.install().add("Cover maker", picture(Color.BLUE));
        SaveAndShareActivity activity = open(saved.toString());

        assertEquals(Color.BLUE, shown(activity).getPixel(20, 15));
        // Tapping the preview opens the full-size layout, and Back hides it again.
        activity.previewImageView.performClick();
        assertEquals(View.VISIBLE, activity.fullLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.fullLayout.getVisibility());

        activity.findViewById(R.id.txtShareMore).performClick();
        // More wraps the send intent in a chooser, and the inner intent carries the same uri the
        // screen was opened with.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Color.BLUE, sent(activity, share).getPixel(20, 15));

        activity.findViewById(R.id.btnDone).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Done starts home in a cleared task and finishes this screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    /** The toolbar, then the picture, then the share buttons and More, then the ad slot (or the bottom when it is gone). */
    static void assertInPlace(SaveAndShareActivity activity) {
        // Reads laid-out bounds, so it holds only after the activity has been set up and measured.
        View bar = activity.findViewById(R.id.rltShareBar), targets = activity.findViewById(R.id.llShareTargets);
        View root = (View) bar.getParent(), preview = activity.previewImageView, slot = activity.sponsoredView;
        assertTrue(preview.getTop() >= bar.getBottom() && preview.getBottom() <= targets.getTop());
        // The preview must take more than a third of the root height, which rules out a collapsed
        // view. For example, in a 1200 px root the preview must be over 400 px tall.
        assertTrue(preview.getHeight() > root.getHeight() / 3);
        // The share targets end at the ad slot's top when the slot shows, and at the root's bottom
        // otherwise.
        assertEquals(slot.getVisibility() == View.VISIBLE ? slot.getTop() : root.getHeight(), targets.getBottom());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePictureKeepsItsPlaceBetweenTheToolbarAndTheShareButtonsWithAndWithoutTheAd() throws Exception {
        Uri saved = FakeMediaStore.install().add("Cover maker", picture(Color.RED));
        // Online: the house ad from the stub server fills the slot (the base MainApplication sets).
        StubServer server = StubServer.start();
        // Registers Picasso's provider under the app's authority, so Picasso has a context for
        // loading the ad image in the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "cover.maker.face.sweet.sefies.com.squareup.picasso");
        // Points the API client at the stub server. The finally block clears its cached base URL
        // and Retrofit instance, so the offline part builds a fresh client.
        ApiClient.setBaseUrl("https://config.example/ads/");
        try {
            SaveAndShareActivity online = open(saved.toString());
            TextView headline = online.findViewById(R.id.ad_headline);
            // await comes from TemplateFlowTest and polls until the ad headline has text.
            await(() -> headline.getText().length() > 0);
            assertEquals(View.VISIBLE, online.sponsoredView.getVisibility());
            assertInPlace(online);
        } finally {
            server.stop();
            ApiClient.baseUrl = null;
            ApiClient.retrofit = null;
        }
        // Offline: the slot is gone.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SaveAndShareActivity offline = open(saved.toString());
        assertEquals(View.GONE, offline.sponsoredView.getVisibility());
        // The same layout check must hold with the slot gone, with the targets then ending at the
        // root's bottom.
        assertInPlace(offline);
    }
}
