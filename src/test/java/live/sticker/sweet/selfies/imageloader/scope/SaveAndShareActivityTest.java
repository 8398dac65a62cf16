package live.sticker.sweet.selfies.imageloader.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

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

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareActivityTest {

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
        return ((BitmapDrawable) activity.previewImageView.getDrawable()).getBitmap();
    }

    static Bitmap sent(SaveAndShareActivity activity, Intent intent) throws Exception {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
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

        editor.saveButton.performClick();
        Intent shareScreen = null;
        for (int i = 0; i < 100 && shareScreen == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shareScreen = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(SaveAndShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        Uri saved = Uri.parse(shareScreen.getStringExtra("path"));
        Bitmap png = media.read(saved);
        assertEquals(60, png.getWidth());
        assertEquals(Color.GREEN, png.getPixel(30, 20));
        assertTrue(media.path(saved).matches(".*/Pictures/" + editor.getString(R.string.saved_folder) + "/cm\\d+\\.png"));

        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, shareScreen).setup().get();
        assertEquals(Color.GREEN, shown(activity).getPixel(30, 20));
    }

    @Test
    public void filePathFromTheListsIsShownAndSentToTheInstalledApp() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        SaveAndShareActivity activity = open(file.getPath());

        assertEquals(Color.RED, shown(activity).getPixel(20, 15));
        activity.findViewById(R.id.llFacebook).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(Color.RED, sent(activity, share).getPixel(20, 15));

        activity.findViewById(R.id.llInstagram).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_instagram_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentUriFromTheEditorIsShownAndSentThroughTheChooser() throws Exception {
        Uri saved = FakeMediaStore.install().add("Cover maker", picture(Color.BLUE));
        SaveAndShareActivity activity = open(saved.toString());

        assertEquals(Color.BLUE, shown(activity).getPixel(20, 15));
        activity.previewImageView.performClick();
        assertEquals(View.VISIBLE, activity.fullLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.fullLayout.getVisibility());

        activity.findViewById(R.id.txtShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Color.BLUE, sent(activity, share).getPixel(20, 15));

        activity.findViewById(R.id.btnDone).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }
}
