/*
 * Routes several callbacks to the one owner object given at construction, casting it to the type
 * each callback needs. When an ad is dismissed, it opens the gallery on a HomeActivity, or first
 * asks for the gallery permissions that fit the running Android version. An earned reward sets a
 * flag on a RewardedAdManager, and thumbnail binding loads a template preview into a row through
 * Glide.
 */
package app.home;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import ads.DismissCallback;
import ads.RewardedAdManager;

import app.adapter.TemplateAdapter;
import app.fragment.StickerFragment;
import app.home2.HomePermissions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Objects;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public final class ActionHandler
		implements OnUserEarnedRewardListener, TemplateAdapter.TemplateClickListener,
		app.group.GroupAdapter.ThumbnailBinder, DismissCallback {
	/**
	 * Held as Object so one class can serve several owners; each callback casts it, and an owner
	 * of the wrong type throws ClassCastException.
	 */
	public final Object activity;

	@Override
	public void onDismissed() {
		final HomeActivity homeActivity = (HomeActivity) activity;
		Objects.requireNonNull(homeActivity);

		// Each branch uses its own request code (17 for Android 13 and up, 18 for Android 10 to
		// 12, 16 below), so the activity's permission-result handler can tell which set was
		// requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (permissions.PermissionUtils.hasPermissions(homeActivity, HomePermissions.GalleryPermissionsTiramisu)) {
				homeActivity.openGallery();
			} else {
				ActivityCompat.requestPermissions(homeActivity, app.home2.HomePermissions.GalleryPermissionsTiramisu, 17);
			}

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			if (permissions.PermissionUtils.hasPermissions(homeActivity, HomePermissions.GalleryPermissionsQ)) {
				homeActivity.openGallery();
			} else {
				ActivityCompat.requestPermissions(homeActivity, app.home2.HomePermissions.GalleryPermissionsQ, 18);
			}

		} else {
			if (permissions.PermissionUtils.hasPermissions(homeActivity, app.home2.HomePermissions.GalleryPermissionsLegacy)) {
				homeActivity.openGallery();
			} else {
				ActivityCompat.requestPermissions(homeActivity, HomePermissions.GalleryPermissionsLegacy, 16);
			}
		}
	}

	public ActionHandler(Object activity) {
		this.activity = activity;
	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		((RewardedAdManager) activity).rewardEarned = true;
	}

	@Override
	public void bindThumbnail(int position, RoundedImageView imageView) {
		StickerFragment fragment = (StickerFragment) activity;
		Objects.requireNonNull(fragment);

		// Any exception, such as a position past the end of templateLists or a template with an
		// empty list, is swallowed and leaves the view's current image unchanged.
		try {
			// The thumbnail URL is the fixed base plus the first template's thumb link, sent through
			// the one server setting, and it is decoded at a 200 by 200 override size.
			Glide.with(fragment).load(api.ServerAddress.address("https://raw.githubusercontent.com/example-user/example-templates/master/" + fragment.templateLists
					.get(position).getListTemplate().get(0).getThumbLink())).apply(new RequestOptions().override(200, 200)).into(imageView);
		} catch (Exception e) {
		}
	}
}
