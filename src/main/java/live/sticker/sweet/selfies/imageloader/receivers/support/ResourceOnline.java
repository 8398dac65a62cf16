/*
 * Wraps the Template list found under the JSON key data, which the list gets from its JsonName
 * annotation; the list is set once in the constructor and only has a getter afterward.
 */
package live.sticker.sweet.selfies.imageloader.receivers.support;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;

import com.google.gson.annotations.SerializedName;

public class ResourceOnline {
    @SerializedName("data")
    private List<Template>listTemplate;

    public ResourceOnline(List<Template> listTemplate) {
        this.listTemplate = listTemplate;
    }

    public List<Template> getListTemplate() {
        return listTemplate;
    }
}
