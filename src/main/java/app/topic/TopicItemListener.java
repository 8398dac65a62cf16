package app.topic;

import app.ui.topics.TopicTemplateAdapter;

/**
 * Handles topic item events from the adapter on behalf of the fragment given here.
 */
public class TopicItemListener implements TopicTemplateAdapter.TopicListener {
    public final TemplateFragment owner;

    public TopicItemListener(TemplateFragment owner) {
        this.owner = owner;
    }
}
