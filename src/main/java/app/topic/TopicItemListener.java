package app.topic;

import app.ui.topics.TopicTemplateAdapter;
import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;

/**
 * Handles topic item events from the adapter on behalf of the fragment given here.
 */
public class TopicItemListener implements TopicTemplateAdapter.TopicListener {
    public final TemplateFragment owner;

    public TopicItemListener(TemplateFragment owner) {
        this.owner = owner;
    }

    /**
     * "More" on a topic row opens all of that topic's templates in the list screen.
     */
    @Override
    public void onMore(int position) {
        ((StyleTemplateActivity) owner.getActivity()).openTemplateList(owner.topicTemplates.get(position).templateList, owner.span, false);
    }
}
