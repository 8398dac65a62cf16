/*
 * Gson mapping in which the JSON key data fills the template list; the constructor also lets code
 * build one directly from a list.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceOnline {

    public ResourceOnline(List<Template> list) {
        listTemplate = list;
    }

    @SerializedName("data")
    public List<Template> listTemplate;

    public List<Template> getListTemplate() {
        return listTemplate;
    }
}
