/*
 * Handles taps on items of three different RecyclerView adapters and picks the behaviour from
 * type. With 0 it opens a template from TemplateAdapter in EditActivity, with 1 it asks whether to
 * remove an item from SavedAdapter, and with any other value it reopens a saved layout from
 * LayoutSaveAdapter. The adapter is kept as an untyped owner and cast inside each branch, so the
 * type passed to the constructor must match the adapter passed with it. Every launch goes through
 * the static startActivityForResult helper, which ignores a null intent.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import app.home.ActionHandler;
import app.layouts.LayoutSaveAdapter;
import app.saved.EditActivityRef;
import app.saved.SavedClickListener;
import listeners.SavedActivityHolder;
import app.topic.TopicItemListener;
import app.ui.topics.TopicTemplateAdapter;

import ui.saved.adapter.SavedAdapter;

import java.util.Objects;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.frames.itemclick.policy.SavedEditActivity;
import live.sticker.sweet.selfies.mapping.leading.view.SavedActivity;
import live.sticker.sweet.selfies.presenter.coroutines.LayoutSave;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; TemplateAdapter binds its thumbnails with 0.
     */
    public final int type;
    public final Object owner;
    /**
     * Adapter position captured when the listener was created at bind time; onClick uses it as
     * given.
     */
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0 -> {
                TemplateAdapter adapter = (TemplateAdapter) this.owner;
                int position = this.position;
                TemplateAdapter.TemplateClickListener listener = adapter.listener;

                // Walks a chain of casts from the adapter's listener to the hosting
                // StyleTemplateActivity; unless the adapter was wired through ActionHandler,
                // TopicTemplateAdapter and TopicItemListener, this throws ClassCastException.
                StyleTemplateActivity activity = (StyleTemplateActivity) ((TopicItemListener) ((TopicTemplateAdapter) ((ActionHandler) listener).activity).listener).owner.getActivity();
                String url2 = CommonUtils.absoluteUrl(adapter.templates.get(position).getLink());
                // The loading dialog is shown before the launch and dismissed right after
                // startActivityForResult returns.
                activity.loadingDialog.show();
                activity.animationView.playAnimation();

                // 处理对话框的背景
                activity.loadingDialog.getWindow().setBackgroundDrawable(null);

                // EditActivity gets the template link in the "link" extra and "file" set to "334";
                // the result comes back with request code 99.
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("file", "334");
                intent.putExtra("link", url2);
                startActivityForResult(activity, intent, 99);
                activity.dismissLoading();
            }
            case 1 -> {
                SavedAdapter savedAdapter = (SavedAdapter) this.owner;
                SavedActivity savedActivity = ((SavedActivityHolder) savedAdapter.clickListener).activity;
                Objects.requireNonNull(savedActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(savedActivity);
                builder.setMessage(savedActivity.getString(R.string.remove_tittle));
                // Only the positive button acts, handing the activity and position to
                // SavedClickListener with type 1; "No" has no listener, so the dialog just closes.
                builder.setPositiveButton("Yes", new SavedClickListener(savedActivity, this.position, 1));
                builder.setNegativeButton("No", null);
                builder.show();
            }
            default -> {
                LayoutSaveAdapter layoutAdapter = (LayoutSaveAdapter) this.owner;
                int position = this.position;

                EditActivityRef activityRef = (EditActivityRef) layoutAdapter.listener;
                Objects.requireNonNull(activityRef);
                // A position outside the activity's layouts list is ignored, so a stale position
                // from an earlier bind cannot throw here.
                if (position >= 0 && position < activityRef.activity.layouts.size()) {
                    SavedEditActivity editActivity = activityRef.activity;
                    // The chosen index is stored on the activity before launching, so it is
                    // already recorded when the result with request code 999 comes back.
                    editActivity.selectedIndex = position;
                    LayoutSave save = editActivity.layouts.get(position);
                    Intent intent = new Intent(editActivity, EditActivity.class);
                    // Here "file" is "json_save" and "path" carries the saved layout's JSON path.
                    intent.putExtra("file", "json_save");
                    intent.putExtra("path", save.pathJson);
                    startActivityForResult(editActivity, intent, 999);
                }
            }
        }
    }

    /**
     * Starts the intent for a result from the given activity; a null intent returns without doing
     * anything.
     */
    public static void startActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
