/*
 * Sets up ad networks and an update or config check for each screen that extends this class.
 * onCreate initializes IronSource and AppLovin interstitials, calls the subclass's initContent,
 * and stops if AdValidator.isValid returns false. Otherwise, a launching intent whose startManual
 * extra is true shows the update dialog at once. Any other launch posts a ConfigFetchTask built
 * from getSourceUrl and getRequestId. onResume sets isResumed and shows the update dialog unless
 * the shared dialog is already showing.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.i.n_2;

import ads.AdConfig;
import ads.AdKeys;
import ads.AppLovinAds;
import ads.IronSourceAds;

import app.adconfig.ConfigFetchTask;
import app.adconfig.UpdateHelper;
import app.adconfig.ActivityUpdateListener;
import app.signature.AdManager;
import utils.AlertDialogHelper;
import validation.AdValidator;

public abstract class BaseActivity extends AppCompatActivity implements Runnable {
    public boolean isResumed;
    /**
     * As an inner class, each ExitHandler is tied to its own activity, and exit() finishes that
     * activity.
     */
    public final ExitHandler exitHandler = new ExitHandler();

    public abstract String getSourceUrl();

    public abstract int getRequestId();

    public abstract void initContent(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig adc = AdConfig.getInstance();
        // A stored IronSource id that is null or empty falls back to the default one.
        IronSourceAds
                .initIronSource(this, AdManager.getInstance().decryptWithFlag(this, adc.isId != null && !adc.isId.equals("") ? adc.isId : AdKeys.isId, false));
        AppLovinAds.initInterstitial(this, AdConfig.getInstance().getAlInterstitialId(this));
        // initContent runs before the validity check, so content is set up even when the rest of
        // onCreate is skipped.
        initContent(savedInstanceState);
        if (!AdValidator.isValid(this)) {
            return;
        }
        Intent intent = getIntent();

        if (intent != null && intent.getBooleanExtra("startManual", false)) {
            // In onCreate the activity has not resumed yet, so only a finishing screen skips the
            // dialog; onResume then finds it showing and does not show it twice.
            if (isFinishing()) return;
            UpdateHelper.showUpdateDialog(this, getRequestId(), new n_2(this, 1));
        } else {
            UpdateHelper updateHelper = new UpdateHelper();
            updateHelper.listener = new ActivityUpdateListener(this);
            String sourceUrl = getSourceUrl();
            int requestId = getRequestId();
            if (AdValidator.isValid(this)) {
                // Posting from onCreate defers the fetch until onCreate and the rest of the
                // current main-thread message have finished.
                new Handler(Looper.getMainLooper()).post(new ConfigFetchTask(updateHelper, this, sourceUrl, requestId, true));
            } else {
                UpdateHelper.UpdateListener listener = updateHelper.listener;
                if (listener != null) {
                    listener.onNoUpdateNeeded();
                }
            }
            Log.v("JvL", "on Download");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // AlertDialogHelper.dialog is static, so a dialog still showing from any screen keeps this
        // one from opening another.
        if (AlertDialogHelper.dialog == null || !AlertDialogHelper.dialog.isShowing()) {
            UpdateHelper.showUpdateDialog(this, getRequestId(), new n_2(this, 1));
        }
    }

	@Override
	public void run() {

	}

	/** Ends the screen on the second back press within the time HomeActivity allows. */
	public class ExitHandler {
		public void exit() {
			finish();
		}
	}
}
