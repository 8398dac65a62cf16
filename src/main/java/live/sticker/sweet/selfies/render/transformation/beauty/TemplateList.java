/*
 * A Gson-mapped group of templates: the "list" array becomes the template list and "name" becomes
 * the group name. BackgroundActivity uses that name as the download folder for each entry of the
 * group.
 */
package live.sticker.sweet.selfies.render.transformation.beauty;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;

import com.google.gson.annotations.SerializedName;

public class TemplateList {
    @SerializedName("list")
    private List<Template> listTemplate;
    @SerializedName("name")
    private String name;

    public TemplateList(List<Template> list, String name) {
        this.listTemplate = list;
        this.name = name;
    }

    public List<Template> getListTemplate() {
        return this.listTemplate;
    }

    public String getTemplateName() {
        return this.name;
    }
}
