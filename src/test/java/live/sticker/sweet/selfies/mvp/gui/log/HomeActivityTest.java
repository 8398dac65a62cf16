package live.sticker.sweet.selfies.mvp.gui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.preview.ui.PreviewFragment;
import cover.maker.face.sweet.sefies.R;
import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.render.transformation.MainApplication;
import stub.StubServer;

/** The start as the host runs it: MainApplication from the manifest, the launcher, the stub server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {
    private StubServer stub;

    @After
    public void stop() {
        System.clearProperty("stub.server");
        if (stub != null) stub.stop();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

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
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<?> type = Class.forName(launcher.activityInfo.name);
        return (HomeActivity) Robolectric.buildActivity(type.asSubclass(HomeActivity.class), main).setup().get();
    }

    /** A data folder holding the stub data's home JSON and a config asking for an update to versionCode. */
    static File dataWithConfig(int versionCode) throws Exception {
        File dir = Files.createTempDirectory("stubdata").toFile();
        File master = new File(dir, "sample-owner/sample-repo/master");
        master.mkdirs();
        Files.copy(new File("stubs/data/sample-owner/sample-repo/master/home.json").toPath(), new File(master, "home.json").toPath());
        Files.write(new File(master, "downloadinfo.json").toPath(), ("[{\"cover.maker.face.sweet.sefies\":{\"status\":1,\"version_code\":"
                + versionCode + ",\"update_info\":{\"des\":\"New\",\"app_name\":\"Cover\",\"update_title\":\"Update\","
                + "\"update_button\":\"Update\"}}}]").getBytes());
        return dir;
    }

    @Test
    public void theLauncherShowsTheSliderFromTheStubServer() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        idleUntil(() -> activity.viewPager.getAdapter() != null);

        assertTrue(activity.getApplication() instanceof MainApplication);
        PagerAdapter pages = activity.viewPager.getAdapter();
        assertEquals(5, pages.getCount());
        assertTrue(activity.pageFragments.get(0) instanceof PreviewFragment);
        assertEquals("template/styles.json", activity.templateLink);

        // The first slide's thumbnail, fetched from the stub server.
        ImageView slide = activity.pageFragments.get(0).getView().findViewById(R.id.imvPreview);
        idleUntil(() -> slide.getDrawable() != null);
        assertNotNull(slide.getDrawable());

        // The home screen, as the README's start command leaves it in target/.
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theUpdateDialogShowsForAHigherVersionCodeOnly() throws Exception {
        stub = new StubServer(dataWithConfig(14));
        System.setProperty("stub.server", stub.base());
        HomeActivity first = launch();
        idleUntil(() -> first.viewPager.getAdapter() != null);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        stub.stop();

        stub = new StubServer(dataWithConfig(15));
        System.setProperty("stub.server", stub.base());
        launch();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void templatesPassTheInterstitialAndThePermissionToTheirScreen() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        idleUntil(() -> activity.styleType != 0);

        activity.findViewById(R.id.btnMade).performClick();
        idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(14, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(14, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StyleTemplateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("span", 0));
        assertEquals("template/styles.json", next.getStringExtra("link"));
    }

    @Test
    public void policyShareAndRateOpenTheirScreens() throws Exception {
        stub = StubServer.start();
        HomeActivity activity = launch();
        idleUntil(() -> activity.policyLink != null);

        activity.findViewById(R.id.btnMyRate).performClick();
        WebView page = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview);
        assertEquals(activity.policyLink, shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.btnApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.imv_home2_rate).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=cover.maker.face.sweet.sefies", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterAFailedHomeFetchTemplatesAsksToWait() throws Exception {
        StubServer gone = StubServer.start();
        String closed = gone.base();
        gone.stop();
        System.setProperty("stub.server", closed);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity activity = launch();
        idleUntil(() -> activity.dataLoadFailed);
        assertTrue(activity.dataLoadFailed);

        activity.findViewById(R.id.btnMade).performClick();
        settle();
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.wait_for_data)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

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
}
