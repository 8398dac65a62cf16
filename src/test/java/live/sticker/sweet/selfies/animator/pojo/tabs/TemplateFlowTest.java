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
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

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

import cover.maker.face.sweet.sefies.R;
import kotlin.reflect.p_2;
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

    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        T result;
        while ((result = value.get()) == null || Boolean.FALSE.equals(result)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
            return holder == null ? null : holder.itemView;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Template> templates(Intent intent) {
        assertEquals(TemplateListActivity.class.getName(), intent.getComponent().getClassName());
        return (List<Template>) intent.getSerializableExtra("list");
    }

    @Test
    public void categoryTypeOpensTheTemplateListAndCloses() {
        StyleTemplateActivity activity = styles(1, "template/list.json");
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("template/packs/party1.dat", templates(next).get(1).getLink());
        assertTrue(activity.isFinishing());

        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.reTemplate);
        row(grid, 1);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void styleWithOneTopicOpensItsListAndSeveralTopicsOpenTheTopicList() {
        StyleTemplateActivity activity = styles(2, "template/styles.json");
        RecyclerView cards = activity.findViewById(R.id.reStyle);
        row(cards, 1);
        assertEquals(2, cards.getAdapter().getItemCount());

        row(cards, 0).findViewById(R.id.imvBg).performClick();
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(2, templates(next).size());
        assertNull(activity.fragment);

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
        assertEquals("334", next.getStringExtra("file"));
        assertEquals(p_2.r("template/packs/party1.dat"), next.getStringExtra("link"));

        // Back closes the topic list first, then the screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.fragment.isAdded());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
