/*
 * Public fields for one style entry from JSON: background links, a link, a color string, and a
 * span read from gridCount.
 */
package live.sticker.sweet.selfies.frames.integration.anim;

import com.google.gson.annotations.SerializedName;

public class StyleTemplate {

    @SerializedName("bg")
    public String bgLink;

    @SerializedName("bgText")
    public String bgTextLink;

    @SerializedName("link")
    public String link;

    @SerializedName("gridCount")
    public int span;

    @SerializedName("color")
    public String colorString;
}
