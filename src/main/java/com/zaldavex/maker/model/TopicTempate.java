/*
 * Gson mapping of a named topic that holds a list of Template entries, from the keys name and
 * list.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicTempate {

    @SerializedName("name")
    public String name;
    @SerializedName("list")
    public List<Template> templateList;
}
