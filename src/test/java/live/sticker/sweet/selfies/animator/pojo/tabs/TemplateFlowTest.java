/*
 * Robolectric tests of the template screens, all run against one StubServer that is started before
 * the class and stopped after it. styles() opens StyleTemplateActivity with a type, span 3 and a
 * link. Type 1 forwards a category list to TemplateListActivity and finishes, and type 2 shows
 * style cards that open a template list or a TopicFragment-style list in "container". await()
 * repeats a check while advancing the main looper, and row() and snackbar() build on it to wait
 * for bound rows and for the snackbar text. The failure test points new screens at another address
 * by changing the system property "stub.server", and restores the live server's address in a
 * finally block.
 */
package live.sticker.sweet.selfies.animator.pojo.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;

import app.topic.TemplateFragment;
import app.ui.style.StyleAdapter;
import cover.maker.face.sweet.sefies.R;
import kotlin.reflect.CommonUtils;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;
import stub.StubServer;

/** Styles, topics and template lists on the stub server's stubs/data/template data. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class TemplateFlowTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The check is repeated while it returns null or Boolean.FALSE. Any other value is returned,
     * so a Supplier<Boolean> waits for a condition and a Supplier of a view waits for that view.
     * After 10 s the call fails with "timed out".
     */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        T result;
        while ((result = value.get()) == null || Boolean.FALSE.equals(result)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idleFor moves the looper's clock on 50 ms and runs the tasks that come due, which
            // lets delayed work proceed. The 20 ms of real sleep gives background threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is wrapped so that the call can be used in lambdas and in tests
                // that do not declare InterruptedException.
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    static StyleTemplateActivity styles(int type, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StyleTemplateActivity.class)
                .putExtra("type", type).putExtra("span", 3).putExtra("link", link);
        return Robolectric.buildActivity(StyleTemplateActivity.class, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        return await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A position the list has not bound yet gives null, which keeps await() polling until
            // the row appears.
            return holder == null ? null : holder.itemView;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Template> templates(Intent intent) {
        // Checking the target component first makes a wrong screen fail on a clear assertion
        // rather than on the cast of the extra.
        assertEquals(TemplateListActivity.class.getName(), intent.getComponent().getClassName());
        return (List<Template>) intent.getSerializableExtra("list");
    }

    @Test
    public void categoryTypeOpensTheTemplateListAndCloses() {
        StyleTemplateActivity activity = styles(1, "template/list.json");
        // The category type starts the list screen by itself and finishes, so nothing has to be
        // clicked.
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("template/packs/party1.dat", templates(next).get(1).getLink());
        assertTrue(activity.isFinishing());

        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.reTemplate);
        // Waiting for row 1 proves the grid has loaded before its item count is read.
        row(grid, 1);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void styleWithOneTopicOpensItsListAndSeveralTopicsOpenTheTopicList() {
        StyleTemplateActivity activity = styles(2, "template/styles.json");
        RecyclerView cards = activity.findViewById(R.id.reStyle);
        row(cards, 1);
        assertEquals(2, cards.getAdapter().getItemCount());

        // The background image of card 0 opens a template list directly. The assertNull on
        // fragment shows that no topic fragment was added for it.
        row(cards, 0).findViewById(R.id.imvBg).performClick();
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(2, templates(next).size());
        assertNull(activity.fragment);

        // The text image of card 1 opens the topic fragment instead. The next line waits until
        // both the fragment and its adapter exist.
        row(cards, 1).findViewById(R.id.imvText).performClick();
        await(() -> activity.fragment != null && activity.fragment.adapter != null);
        RecyclerView topics = activity.fragment.getView().findViewById(R.id.reTopic);
        View party = row(topics, 1);
        assertEquals("Party", ((android.widget.TextView) party.findViewById(R.id.title)).getText().toString());

        party.findViewById(R.id.btnMore).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("template/packs/party1.dat", templates(next).get(0).getLink());

        // A thumbnail opens the editor on that template's pack.
        row((RecyclerView) party.findViewById(R.id.reDetails), 0).findViewById(R.id.imv).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // "334" and the absolute URL of the pack are the extras the editor receives for the
        // template whose thumbnail was tapped.
        assertEquals("334", next.getStringExtra("file"));
        assertEquals(CommonUtils.absoluteUrl("template/packs/party1.dat"), next.getStringExtra("link"));

        // Back closes the topic list first, then the screen.
        activity.onBackPressed();
        // The pop of the fragment completes on the looper, so it is idled before isAdded() is
        // checked. The second back press then finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.fragment.isAdded());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static String snackbar(Activity activity) {
        return ((TextView) await(() -> activity.findViewById(R.id.snackbar_text))).getText().toString();
    }

    @Test
    public void listsTheServerCannotGiveEndTheLoadingWithAMessage() throws Exception {
        // No such category or style list on the server (an error status).
        for (int type : new int[]{1, 2}) {
            StyleTemplateActivity activity = styles(type, "template/none.json");
            assertEquals("Cannot load this template", snackbar(activity));
            assertFalse(activity.loadingDialog.isShowing());
            assertFalse(activity.isFinishing());
        }

        // A style's topics with no server to answer.
        StyleTemplateActivity activity = styles(2, "template/styles.json");
        row(activity.findViewById(R.id.reStyle), 1);
        // The second server is started only to obtain an address, and is then stopped, so requests
        // sent to that address find no server.
        StubServer gone = new StubServer(new File("stubs/data"));
        String closed = gone.base();
        gone.stop();
        try {
            System.setProperty("stub.server", closed);
            row(activity.findViewById(R.id.reStyle), 1).findViewById(R.id.imvText).performClick();
            assertEquals("Can't load template. Please try again!", snackbar(activity));

            // The topic list, opened as the style screen opens it: an error status, then no server.
            for (String address : new String[]{server.base(), closed}) {
                // The host is built against the live server so its style list loads. Only the
                // fragment that follows is sent to the address under test.
                System.setProperty("stub.server", server.base());
                StyleTemplateActivity host = styles(2, "template/styles.json");
                row(host.findViewById(R.id.reStyle), 1);
                System.setProperty("stub.server", address);
                TemplateFragment topics = new TemplateFragment();
                Bundle args = new Bundle();
                args.putString("link", address.equals(closed) ? "template/topics/two.json" : "template/topics/none.json");
                args.putInt("span", 3);
                topics.setArguments(args);
                // commit rather than commitNow, so the fragment is added on the looper, which
                // snackbar() advances while it waits.
                host.getSupportFragmentManager().beginTransaction().replace(R.id.container, topics, "topicFragment").commit();
                assertEquals("Can't load template. Please try again!", snackbar(host));
                assertFalse(topics.loadingDialog.isShowing());
            }
        } finally {
            // Restoring the live address keeps the later tests in this class working even if an
            // assertion above fails.
            System.setProperty("stub.server", server.base());
        }
    }

    @Test
    public void aCardBoundAgainToAColourStyleWithoutATextImageDropsBothOldImages() {
        StyleTemplateActivity activity = styles(2, "template/styles.json");
        RecyclerView cards = activity.findViewById(R.id.reStyle);
        // getChildViewHolder returns the holder of card 0 once row() has waited for it to be
        // bound.
        StyleAdapter.StyleViewHolder card = (StyleAdapter.StyleViewHolder) cards.getChildViewHolder(row(cards, 0));
        // Both images are loaded before the rebind, so that the null drawables after it show the
        // old pictures being cleared by the rebind rather than never having loaded.
        await(() -> card.bgImage.getDrawable() != null && card.textImage.getDrawable() != null);
        // Style 2 has a colour; here it has no text image either. Its card reuses the holder of style 1.
        activity.styleTemplates.get(1).bgTextLink = null;
        activity.adapter.bindViewHolder(card, 1);
        assertNull(card.bgImage.getDrawable());
        assertNull(card.textImage.getDrawable());
    }
}
