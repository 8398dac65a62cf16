package live.sticker.sweet.selfies.imageloader.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import cover.maker.face.sweet.sefies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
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
        Uri saved = FakeMediaStore.install().add("Cover Maker", picture(Color.BLUE));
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
    }
}
