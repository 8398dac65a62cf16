/*
 * The Gson target for a response whose "data" array is read into a list of topic templates.
 */
package live.sticker.sweet.selfies.render.motion.roles;

import java.util.List;

import live.sticker.sweet.selfies.footer.source.di.TopicTempate;

import com.google.gson.annotations.SerializedName;

public class TopicTemplateJson {
    @SerializedName("data")
    public List<TopicTempate> topicTempates;
}
