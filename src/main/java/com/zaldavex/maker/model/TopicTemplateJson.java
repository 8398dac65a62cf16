/*
 * Gson root object whose data array becomes the list of TopicTempate entries.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicTemplateJson {
    @SerializedName("data")
    public List<TopicTempate> topicTempates;
}
