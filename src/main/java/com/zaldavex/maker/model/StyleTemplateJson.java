/*
 * Gson root object whose data array becomes the list of StyleTemplate entries.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StyleTemplateJson {
    @SerializedName("data")
    public List<StyleTemplate> styleTemplates;
}
