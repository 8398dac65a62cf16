package live.sticker.sweet.selfies.frames.integration.anim;

import t1.b_2;

public class StyleTemplate {

    @b_2("bg")
    public String bgLink;

    @b_2("bgText")
    public String bgTextLink;

    @b_2("link")
    public String link;

    /**
     * The span field reads the serialized key gridCount and defaults to zero when absent.
     */
    @b_2("gridCount")
    public int span;

    @b_2("color")
    public String colorString;
}
