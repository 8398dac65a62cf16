package com.zaldavex.maker.model;

import f.f.c.b0.SerializedName;

import java.util.List;

/**
 * Topic group; the JSON key "list" maps to templateList.
 */
public class TopicTempate {

    @SerializedName("name")
    public String name;
    @SerializedName("list")
    public List<Template> templateList;
}
