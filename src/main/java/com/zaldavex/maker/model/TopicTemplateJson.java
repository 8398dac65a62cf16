package com.zaldavex.maker.model;

import f.f.c.b0.SerializedName;

import java.util.List;

/**
 * Gson wrapper whose "data" array becomes the topic list.
 */
public class TopicTemplateJson {
    @SerializedName("data")
    public List<TopicTempate> topicTempates;
}
