/*
 * A named group of templates, read from the name and list JSON keys into public fields.
 */
package live.sticker.sweet.selfies.footer.source.di;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;

import com.google.gson.annotations.SerializedName;

public class TopicTempate {

    @SerializedName("name")
    public String name;

    @SerializedName("list")
    public List<Template> templateList;
}
