/*
 * Serializable pair of a template link and its thumbnail link, which Gson fills from the keys link
 * and thumb.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Template implements Serializable {

    @SerializedName("link")
    public String link;
    @SerializedName("thumb")
    public String thumbLink;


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
