/*
 * Gson mapping of one style entry: background and text-background links, a colour string, a link,
 * and a span read from the key gridCount.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

public class StyleTemplate {
    @SerializedName("bg")
    public String bgLink;

    @SerializedName("bgText")
    public String bgTextLink;

    @SerializedName("color")
    public String colorString;

    @SerializedName("link")
    public String link;

    @SerializedName("gridCount")
    public int span;
}
