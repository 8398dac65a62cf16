/*
 * Robolectric tests for RatioFragment, hosted in a plain AppCompatActivity. showPicker adds the
 * fragment and idles the main looper before each test. The helpers then click a size in the first
 * group's inner list, or fill and confirm the custom-size dialog. assertBackgroundOpened checks
 * the start-for-result that the host activity recorded. The custom-size helper reads whichever
 * alert dialog appeared last, so it must be called right after the click that opens that dialog.
 */
package app.ratio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class RatioFragmentTest {
    AppCompatActivity activity;
    RatioFragment fragment;

    @Before
    public void showPicker() {
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window, so the fragment's views can be measured and clicked.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        fragment = new RatioFragment();
        // commitNow adds the fragment at once, so getView() is not null when the next line idles
        // the looper and a test starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The n-th size of the first group ("RATIO": 1:1, 16:9, 9:16, 4:3, 3:4, 2:3, custom). */
    void clickRatio(int n) {
        RecyclerView groups = fragment.getView().findViewById(R.id.reRatioGroup);
        RecyclerView sizes = groups.getChildAt(0).findViewById(R.id.reDetails);
        // An inner RecyclerView creates view holders only when it is laid out. Measuring it at
        // exactly 1080 px wide, with a height of up to 4000 px, and then laying it out makes sure
        // the holder at position n exists and findViewHolderForAdapterPosition does not return
        // null.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        sizes.layout(0, 0, 1080, sizes.getMeasuredHeight());
        sizes.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.root).performClick();
    }

    void typeCustomSize(String w, String h) {
        // Position 6 is the custom entry, the last of the seven sizes listed in the comment on
        // clickRatio, and clicking it opens the size dialog.
        clickRatio(6);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtWidth)).setText(w);
        ((EditText) dialog.findViewById(R.id.edtHeight)).setText(h);
        // The positive button is clicked only after both fields are set, so the fragment checks
        // the width and height typed here. Idling the looper afterwards runs any toast or activity
        // start that the check posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertBackgroundOpened(int w, int h) {
        // getNextStartedActivityForResult removes the entry it returns, so each start can be
        // checked only once and a later null check sees only new starts.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BackgroundActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code 141 and the "from" extra 112 are fixed values that the fragment must
        // send to BackgroundActivity.
        assertEquals(141, started.requestCode);
        Intent intent = started.intent;
        assertEquals(112, intent.getIntExtra("from", 0));
        assertEquals(w, intent.getIntExtra("w", 0));
        assertEquals(h, intent.getIntExtra("h", 0));
    }

    @Test
    public void pickingASizeOpensTheBackgroundScreenWithIt() {
        // Position 1 in the first group is 16:9, so the background screen must receive w 16 and h
        // 9.
        clickRatio(1);
        assertBackgroundOpened(16, 9);
    }

    @Test
    public void customSizeUpTo3000IsAcceptedAndLargerOrZeroIsRefused() {
        // A width of 3001 is one over the limit, so the fragment shows the "smaller 3000" toast
        // and starts nothing.
        typeCustomSize("3001", "100");
        assertEquals("Width or height must smaller 3000", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Zero is refused with a separate message, the error_ratio string, and again starts
        // nothing.
        typeCustomSize("0", "100");
        assertEquals(activity.getString(R.string.error_ratio), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // 3000 is accepted, which shows the limit is inclusive. The 3000x1500 pair is passed on
        // unchanged.
        typeCustomSize("3000", "1500");
        assertBackgroundOpened(3000, 1500);
    }

    @Test
    public void backClosesThePicker() {
        fragment.getView().findViewById(R.id.btnBack).performClick();
        // The back button's work goes through the fragment manager, so the looper has to idle
        // before isAdded() reflects the removal.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }
}
