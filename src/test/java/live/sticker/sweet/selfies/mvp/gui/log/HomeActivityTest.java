/*
 * Starts the app the way the device launcher does and checks the home screen against a local
 * StubServer. The tests cover the slider pages, the update dialog driven by the served config, and
 * each home button's route through the permission request to its next screen. They also cover
 * camera and gallery photos reaching the editor, the policy, share and rate screens, behaviour
 * after a failed data fetch, and a house-ad link that no app can open. Tests point the app at a
 * server through the stub.server system property, which stop clears after each test along with the
 * server. settle and idleUntil pump the main looper between real sleeps, which gives work off the
 * main thread time to post back.
 */
package live.sticker.sweet.selfies.mvp.gui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.ads.ui.AdBannerFragment;
import app.preview.ui.PreviewFragment;
import app.ratio.RatioFragment;
import cover.maker.face.sweet.sefies.R;
import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.imageloader.receivers.core.GalleryActivity;
import live.sticker.sweet.selfies.render.transformation.MainApplication;
import stub.StubServer;

/** The start as the host runs it: MainApplication from the manifest, the launcher, the stub server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {
    /**
     * The server the current test started; null when a test keeps its own, as the failed-fetch
     * test does, so stop skips it.
     */
    private StubServer stub;

    @After
    public void stop() {
        // Clearing the property keeps one test's server address out of the next test's launch.
        System.clearProperty("stub.server");
        if (stub != null) stub.stop();
    }

    /**
     * Twenty rounds of idle plus a 50 ms sleep, about one second. Used where no visible state
     * marks the end, such as checking that a dialog did not appear.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Polls for up to 100 rounds (about five seconds of sleeps) and stops early once done is true.
     * It does not assert, so callers check the outcome themselves. The last idle runs whatever the
     * final round posted.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity launch() throws Exception {
        // The host creates the manifest's providers before the activity; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "cover.maker.face.sweet.sefies.com.squareup.picasso");
        // The launcher intent is resolved through the package manager, so whatever activity the
        // manifest marks as launcher is the one built. The cast fails if that activity is not a
        // HomeActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<?> type = Class.forName(launcher.activityInfo.name);
        return (HomeActivity) Robolectric.buildActivity(type.asSubclass(HomeActivity.class), main).setup().get();
    }

    /** A data folder holding the stub data's home JSON and a config asking for an update to versionCode. */
    static File dataWithConfig(int versionCode) throws Exception {
        // Each call makes a fresh temporary folder, so two servers in one test can serve different
        // configs.
        File dir = Files.createTempDirectory("stubdata").toFile();
        File master = new File(dir, "sample-owner/sample-repo/master");
        master.mkdirs();
        // The home JSON is copied from the repository's stubs folder, relative to the working
        // directory, so the slider data matches the default server's.
        Files.copy(new File("stubs/data/sample-owner/sample-repo/master/home.json").toPath(), new File(master, "home.json").toPath());
        // The config is keyed by the package name. Its update_title "Update" is the text the
        // update test reads back as the dialog title.
        Files.write(new File(master, "downloadinfo.json").toPath(), ("[{\"cover.maker.face.sweet.sefies\":{\"status\":1,\"version_code\":"
                + versionCode + ",\"update_info\":{\"des\":\"New\",\"app_name\":\"Cover\",\"update_title\":\"Update\","
                + "\"update_button\":\"Update\"}}}]").getBytes());
        return dir;
    }

    @Test
    public void theLauncherShowsTheSliderFromTheStubServer() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        // The pager gets its adapter only after the home data has loaded, so a non-null adapter
        // marks the load as done.
        idleUntil(() -> activity.viewPager.getAdapter() != null);

        assertTrue(activity.getApplication() instanceof MainApplication);
        PagerAdapter pages = activity.viewPager.getAdapter();
        // Five pages come from the served home data.
        assertEquals(5, pages.getCount());
        assertTrue(activity.pageFragments.get(0) instanceof PreviewFragment);
        assertEquals("template/styles.json", activity.templateLink);

        // The first slide's thumbnail, fetched from the stub server.
        ImageView slide = activity.pageFragments.get(0).getView().findViewById(R.id.imvPreview);
        idleUntil(() -> slide.getDrawable() != null);
        assertNotNull(slide.getDrawable());

        // The home screen, as the README's start command leaves it in target/.
        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn into a window-sized bitmap. Under NATIVE graphics mode this
        // produces real pixels. FileOutputStream throws if the target folder does not exist.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theUpdateDialogShowsForAHigherVersionCodeOnly() throws Exception {
        // The served code of 14 must bring no dialog and 15 must bring one, so the pair pins the
        // app's own threshold between the two.
        stub = new StubServer(dataWithConfig(14));
        System.setProperty("stub.server", stub.base());
        HomeActivity first = launch();
        idleUntil(() -> first.viewPager.getAdapter() != null);
        // The absence of a dialog cannot be waited for, so settle gives the config fetch time to
        // finish before the null check.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first server is stopped before the field is overwritten; otherwise the @After method
        // would only stop the second one.
        stub.stop();

        stub = new StubServer(dataWithConfig(15));
        System.setProperty("stub.server", stub.base());
        launch();
        // The second launch's activity is not kept; the dialog is found through ShadowAlertDialog
        // instead.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
    }

    /** Clicks a home button: the interstitial stand-in does not fill, the permission gate asks under requestCode; granted. */
    static void passTheGate(HomeActivity activity, int button, int requestCode) throws InterruptedException {
        activity.findViewById(button).performClick();
        // The permission request shows up as an activity started for result, so the helper waits
        // for that instead of a fixed time.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Activity.requestPermissions starts an intent with this action, which is what lets the
        // test see and answer it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        assertEquals(requestCode, asked.requestCode);
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The answer repeats the asked names with an int array of zeros. 0 is
        // PackageManager.PERMISSION_GRANTED, so every permission reads as granted.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        // The grant callback leads to the button's next step; idling runs it before the caller
        // looks for the started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeButtonsPassTheInterstitialAndThePermissionToTheirNextStep() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        // Waits for home data to set styleType, since the Made button's intent carries type, span
        // and link values.
        idleUntil(() -> activity.styleType != 0);

        // passTheGate has already taken the permission request off the queue, so the next started
        // activity is the template screen.
        passTheGate(activity, R.id.btnMade, 14);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StyleTemplateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("span", 0));
        assertEquals("template/styles.json", next.getStringExtra("link"));

        passTheGate(activity, R.id.btnCreate, 5);
        // Create does not start an activity; it puts RatioFragment into the container and shows
        // it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RatioFragment);
        assertTrue(activity.ratioFragment.getView().isShown());

        passTheGate(activity, R.id.btnMyEdit, 8);
        assertEquals(SavedEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        passTheGate(activity, R.id.btnMySave, 17);
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The editor opened from home on the photo SaveBitmapTask left in tmp.jpg. */
    static Bitmap editorPhoto(HomeActivity activity) throws Exception {
        // Waits for the editor start and checks its request code and extras, then decodes tmp.jpg
        // from the activity's private files.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(141, editor.requestCode);
        assertEquals("custom", editor.intent.getStringExtra("file"));
        assertTrue(editor.intent.getBooleanExtra("OpenSticker", false));
        assertTrue(editor.intent.getBooleanExtra("ExitNoSave", false));
        try (InputStream in = activity.openFileInput("tmp.jpg")) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Makes a solid-colour PNG of the given size. PNG is lossless, so the editor-side pixel checks
     * can compare colours exactly.
     */
    static byte[] png(int w, int h, int colour) {
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void cameraAndGalleryPhotosOpenTheEditor() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        // FileProvider is registered so the capture address the activity builds can be opened for
        // writing below.
        Robolectric.setupContentProvider(FileProvider.class);

        // The camera writes its picture to the address the capture intent gives.
        passTheGate(activity, R.id.btnOpenCamera, 20);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2620, capture.requestCode);
        // The test plays the camera app and writes a 40x30 red picture to the EXTRA_OUTPUT
        // address.
        try (OutputStream out = activity.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(png(40, 30, Color.RED));
        }
        // A null data intent mirrors a camera result, so the activity must read the picture from
        // the output address.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Bitmap photo = editorPhoto(activity);
        assertEquals(40, photo.getWidth());
        // (20, 15) is the centre of the 40x30 picture.
        assertEquals(Color.RED, photo.getPixel(20, 15));

        // Gallery picks (photo and sticker buttons) served by the content resolver.
        Uri picked = Uri.parse("content://media/external/images/media/8");
        byte[] blue = png(30, 50, Color.BLUE);
        // The supplier makes a new stream on each open, so both buttons in the loop can read the
        // same picture.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(blue));
        for (int button : new int[]{R.id.btnChoosePhoto, R.id.btnOpenSticker}) {
            // Deleting tmp.jpg first means the second round decodes a file written by that round,
            // not one left by the photo button.
            activity.deleteFile("tmp.jpg");
            passTheGate(activity, button, 2);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            assertEquals(3005, pick.requestCode);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            photo = editorPhoto(activity);
            assertEquals(30, photo.getWidth());
            // (15, 25) is the centre of the 30x50 picture.
            assertEquals(Color.BLUE, photo.getPixel(15, 25));
        }
    }

    @Test
    public void policyShareAndRateOpenTheirScreens() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        // policyLink comes from the served config, so the rate button's dialog has nothing to load
        // before it is set.
        idleUntil(() -> activity.policyLink != null);

        activity.findViewById(R.id.btnMyRate).performClick();
        WebView page = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview);
        // The config's policy link, sent to the stub server by the one server setting.
        assertEquals(stub.base() + "sample-owner/sample-repo/master/policy.html", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.btnApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The rate dialog's positive button leads to the store page for the app's package id.
        activity.findViewById(R.id.imv_home2_rate).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=cover.maker.face.sweet.sefies", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterAFailedHomeFetchTemplatesAsksToWait() throws Exception {
        // Starting and then stopping a server yields an address where nothing listens, so the home
        // fetch fails.
        StubServer gone = StubServer.start();
        String closed = gone.base();
        gone.stop();
        System.setProperty("stub.server", closed);
        // Granted up front, so the click goes straight to the data check with no permission
        // request counted as a started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity activity = launch();
        idleUntil(() -> activity.dataLoadFailed);
        assertTrue(activity.dataLoadFailed);

        activity.findViewById(R.id.btnMade).performClick();
        settle();
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.wait_for_data)));
        // A null next activity means the button stopped at the wait message and opened no template
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, returning null if
     * none matches. contentEquals compares styled text by its characters.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aHouseAdLinkNoAppOpensShowsAMessage() throws Exception {
        File data = dataWithConfig(14);
        new File(data, "ads").mkdirs();
        // One ad with a name and a link but no package, so the ad opens its link instead of a
        // store page.
        Files.write(new File(data, "ads/newAds.json").toPath(), "{\"adsApp\":[{\"appName\":\"Site\",\"link\":\"https://example.com/site\"}]}".getBytes());
        stub = new StubServer(data);
        System.setProperty("stub.server", stub.base());
        HomeActivity activity = launch();
        idleUntil(() -> activity.viewPager.getAdapter() != null);
        // Page 3 brings nativeAdSecond's view into place, and the fragment then fills it from the
        // served ads.
        activity.viewPager.setCurrentItem(3);
        AdBannerFragment ad = activity.nativeAdSecond;
        // The headline reading "Site" shows that the served ad has been bound.
        idleUntil(() -> ad.getView() != null && "Site".contentEquals(((TextView) ad.getView().findViewById(R.id.ad_headline)).getText()));

        // An ad without a package opens its link; here no app on the device opens it.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the click path turns it into the toast checked below.
        ad.cardRoot.performClick();
        assertEquals(activity.getString(R.string.cannot_open_browser), ShadowToast.getTextOfLatestToast());
    }
}
