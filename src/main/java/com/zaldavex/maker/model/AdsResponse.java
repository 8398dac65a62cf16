/*
 * Gson-mapped wrapper whose JSON key adsApp fills a list of Ads entries; it is marked
 * Serializable.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsResponse implements Serializable {

    @SerializedName("adsApp")
    public ArrayList<Ads> arrayAds;

    /**
     * Leaves arrayAds null until Gson or the other constructor sets it.
     */
    public AdsResponse() {
    }

    public AdsResponse(ArrayList<Ads> arrayList) {
        arrayAds = arrayList;
    }

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
