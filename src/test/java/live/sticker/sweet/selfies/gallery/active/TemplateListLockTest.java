/*
 * Checks the lock flow of the template grid. list builds a TemplateListActivity over two
 * templates, tap clicks a cell's image and drains the main looper, and unlocked reads the
 * preference that an unlock writes, keyed by the template's relative asset path. Without a
 * rewarded ad, the tap still opens the editor but the template stays locked. When a filled
 * rewarded ad is placed in RewardedAdManager, the reward sets the preference, flips the row's
 * hide-watch-video flag and opens the editor.
 */
package live.sticker.sweet.selfies.gallery.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ads.AdConfig;
import ads.RewardedAdCallback;
import ads.RewardedAdManager;
import cover.maker.face.sweet.sefies.R;
import kotlin.reflect.CommonUtils;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.frames.Template;

/** Locked templates of the list screen against the rewarded-ad stand-in. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class TemplateListLockTest {

    /**
     * The span extra is 0, yet the first test asserts the activity ends up with 2 columns.
     */
    static TemplateListActivity list() {
        ArrayList<Template> templates = new ArrayList<>();
        templates.add(new Template("template/packs/love1.dat", "template/thumbs/love1.png"));
        templates.add(new Template("template/packs/party1.dat", "template/thumbs/party1.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateListActivity.class)
                .putExtra("span", 0).putExtra("list", templates);
        TemplateListActivity activity = Robolectric.buildActivity(TemplateListActivity.class, intent).setup().get();
        // 600 ms of looper time lets the grid lay out, so holders exist when tap looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    static void tap(TemplateListActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.reTemplate);
        // Position 1 is the party template. The click goes to the image inside the cell, not to
        // the cell view.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imv).performClick();
        // Draining the looper runs posted ad callbacks and activity starts before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean unlocked(String link) {
        // Returns false when the key was never written, which is the locked state.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("mySharePereferences", Context.MODE_PRIVATE).getBoolean(link, false);
    }

    @Test
    public void withoutARewardedAdTheTemplateOpensAfterTheInterstitialAndStaysLocked() {
        TemplateListActivity activity = list();
        assertEquals(2, activity.spanCount);
        tap(activity, 1);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("334", editor.getStringExtra("file"));
        // The link extra is the asset path made absolute by CommonUtils.absoluteUrl, while the
        // preference key stays the relative path.
        assertEquals(CommonUtils.absoluteUrl("template/packs/party1.dat"), editor.getStringExtra("link"));
        assertFalse(unlocked("template/packs/party1.dat"));
        // The flag stays false here, unlike after a reward.
        assertFalse(activity.layerItems.get(1).getHideWatchVideo());
    }

    @Test
    public void aRewardedAdWatchedToTheEndUnlocksTheTemplate() {
        AdConfig.getInstance().amRewardedId = "rewarded-unit";
        TemplateListActivity activity = list();
        // A filled rewarded ad, among the tests only: it rewards when shown and then closes.
        RewardedAd ad = new RewardedAd() {
            // Keeps the callback set below, so show can fire the dismissal on it.
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity shownOn, OnUserEarnedRewardListener listener) {
                // The reward is granted synchronously inside show, while the dismissal is posted
                // to the main looper. The reward is therefore recorded before the dismissal runs.
                listener.onUserEarnedReward(null);
                new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
            }
        };
        // The posted dismissal reaches this callback, built with the manager and the activity.
        // After it runs, the editor intent is expected.
        ad.setFullScreenContentCallback(new RewardedAdCallback(RewardedAdManager.getInstance(), activity));
        // Assigning the field directly gives the manager a filled ad without any load.
        RewardedAdManager.getInstance().rewardedAd = ad;
        tap(activity, 1);

        assertTrue(unlocked("template/packs/party1.dat"));
        assertTrue(activity.layerItems.get(1).getHideWatchVideo());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonUtils.absoluteUrl("template/packs/party1.dat"), editor.getStringExtra("link"));

        // Unlocked, the next tap opens the editor straight away.
        tap(activity, 1);
        // With the preference already true, this tap is expected to start the editor again.
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
