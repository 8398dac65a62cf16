/*
 * Handles the outcome of a rewarded ad for the template chosen in TemplateListActivity, reading
 * the choice from the activity's selectedIndex. A reward unlocks and opens the template, while an
 * ad closed early only shows a toast asking to watch the whole video.
 */
package app.template.listener;

import android.widget.Toast;

import cover.maker.face.sweet.sefies.R;

import kotlin.reflect.CommonUtils;

import app.network.NetworkUtils;
import app.ui.layer.LayerAdapter;

import live.sticker.sweet.selfies.gallery.active.TemplateListActivity;

public final class ResultCallback implements LayerAdapter.LayerClickListener, callbacks.ResultCallback {
	public final TemplateListActivity activity;

	public ResultCallback(TemplateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean rewarded) {
		// selectedIndex must be valid in both layerItems and templates; TemplateSelectCallback
		// sets it when the rewarded ad is shown.
		if (rewarded) {
			this.activity.layerItems
					.get(this.activity.selectedIndex)
					.setHideWatchVideo(true);
			// The unlock is saved as a true flag under the template's link, so it is keyed by link
			// rather than by list position.
			NetworkUtils.saveBoolean(
					this.activity,
					this.activity.templates
							.get(this.activity.selectedIndex)
							.getLink(),
					true
			);
			this.activity.adapter
					.notifyItemChanged(this.activity.selectedIndex);
			this.activity.openEditor(
					CommonUtils.absoluteUrl(
							this.activity.templates
									.get(this.activity.selectedIndex)
									.getLink()
					)
			);
			return;
		} else {
			Toast.makeText(
					this.activity,
					this.activity.getString(R.string.watch_entire_video),
					Toast.LENGTH_SHORT
			).show();
			return;
		}
	}
}
