/*
 * A pair of a template link and its thumbnail link, read from the link and thumb JSON keys and
 * exposed only through getters.
 */
package live.sticker.sweet.selfies.frames;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Template implements Serializable {

    @SerializedName("link")
    private String link;

    @SerializedName("thumb")
    private String thumbLink;

    public Template(String link, String thumbLink) {
        this.link = link;
        this.thumbLink = thumbLink;
    }

    public String getLink() {
        return link;
    }

    public String getThumbLink() {
        return thumbLink;
    }
}
