/*
 * Opens EditActivity under Robolectric against a stub server that serves template packs. One test
 * checks a good pack's text, font and image layers, and two check that an unreadable or a missing
 * pack finishes the editor with result 324. The server is started once for the class and stopped
 * after all tests. open() sets the GL configuration and builds the intent, and the tests then poll
 * with TemplateFlowTest.await because loading completes asynchronously.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;

import kotlin.reflect.CommonUtils;
import live.sticker.sweet.selfies.animator.pojo.tabs.TemplateFlowTest;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.render.motion.adapter.Position;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;
import stub.StubServer;

/** A template pack from the stub server opened in the editor. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class TemplatePackTest {
    /**
     * This is where the pack's font lands. The first test deletes it beforehand, so a pass proves
     * the download happened rather than finding a file left from an earlier run.
     */
    static final File FONT = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/font/DejaVuSansMono-Oblique.ttf");
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static EditActivity open(String link) {
        // The image layers run on GPUImage, which asks for OpenGL ES 2.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // 0x20000 is OpenGL ES 2.0 in reqGlEsVersion, with the major version held in the high 16
        // bits.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        // The editor receives the file value "334" and the pack link, made absolute by
        // CommonUtils.absoluteUrl, as intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("file", "334").putExtra("link", CommonUtils.absoluteUrl(link));
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void packOpensWithItsTextInTheDownloadedFontAndItsImageInPlace() {
        FONT.delete();
        EditActivity editor = open("template/packs/love1.dat");
        // Waits until the template is parsed and at least two layers, the text and the image, are
        // in the layer container.
        TemplateFlowTest.await(() -> editor.templateEdit != null && editor.containerTextImageLayout.getChildCount() >= 2);

        assertTrue(FONT.exists());
        List<CalloutView> texts = new ArrayList<>();
        List<StickerView> images = new ArrayList<>();
        ViewGroup layers = editor.containerTextImageLayout;
        for (int i = 0; i < layers.getChildCount(); i++) {
            View view = layers.getChildAt(i);
            // Each child is tested against both types, and children of any other type are ignored.
            if (view instanceof CalloutView) texts.add((CalloutView) view);
            if (view instanceof StickerView) images.add((StickerView) view);
        }
        assertEquals(1, texts.size());
        assertEquals("Love", texts.get(0).getText());
        // The font is matched by file name, which ties the text to the file downloaded into
        // edited/font.
        assertEquals(FONT.getName(), texts.get(0).getFontName());
        // A non-null typeface shows that a typeface was actually set on the text's paint, not only
        // named.
        assertNotNull(texts.get(0).getAutoResizeTextView().paint.getTypeface());
        assertEquals(1, images.size());
        Position box = editor.templateEdit.getImageTemplateList().get(0).getPosition();
        // The pack places the image box at left 40 and bottom 120, checked to within 0.01.
        assertEquals(40f, box.left, 0.01f);
        assertEquals(120f, box.bottom, 0.01f);
        // The pack's background bitmap is 360 pixels wide.
        assertEquals(360, editor.templateEdit.getBackground().getWidth());
    }

    @Test
    public void aPackThatCannotBeReadEndsTheEditorWithResult324() {
        // styles.json is served but is not a pack, so reading it as one fails.
        EditActivity editor = open("template/styles.json");
        TemplateFlowTest.await(editor::isFinishing);
        // Result 324 is what both failure tests expect, whether the pack cannot be read or cannot
        // be downloaded.
        assertEquals(324, shadowOf(editor).getResultCode());
    }

    @Test
    public void aPackTheServerDoesNotHaveEndsTheEditorWithResult324() {
        // The stub server has no file at this path, so the download fails before any parsing, yet
        // the result is the same 324.
        EditActivity editor = open("template/packs/none.dat");
        TemplateFlowTest.await(editor::isFinishing);
        assertEquals(324, shadowOf(editor).getResultCode());
    }
}
