/*
 * Gson mapping of a named group of templates from the keys name and list; getTemplateName returns
 * name.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateList {

    @SerializedName("name")
    public String name;

    @SerializedName("list")
    public List<Template> listTemplate;

    /**
     * Takes the list first and the name second.
     */
    public TemplateList(List<Template> listTemplate, String _name) {
        this.listTemplate = listTemplate;
        name = _name;
    }

    public List<Template> getListTemplate() {
        return listTemplate;
    }
    public String getTemplateName() {
        return name;
    }


}
