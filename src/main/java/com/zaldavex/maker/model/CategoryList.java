/*
 * Gson mapping of a catalogue response with a type flag, named groups of templates, slider items,
 * ad unit strings, resource links and numeric layout and ad settings. Each field is filled by its
 * JSON key through @SerializedName. The constructor sets only type, data and gridCount, and leaves
 * every other field null or zero.
 */
package com.zaldavex.maker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {
    /**
     * Candidate values for type; nothing in this class enforces them.
     */
    public final static int TYPE_NONE = 1;
    public final static int TYPE_CATEGORY = 2;

    @SerializedName("type")
    public int type;

    @SerializedName("data")
    public List<TemplateList> data;

    /**
     * The keys am_ba, am_na, am_vi and am_in fill the banner, native, video and interstitial
     * strings in that order.
     */
    @SerializedName("am_ba")
    public String abmobBanner;
    @SerializedName("am_na")
    public String abmobNative;
    @SerializedName("am_vi")
    public String abmobVideo;
    @SerializedName("am_in")
    public String abmobInstersital;
    @SerializedName("link")
    public String link;
    @SerializedName("background")
    public String backgroundLink;
    @SerializedName("sticker")
    public String stickerLink;
    @SerializedName("policy")
    public String policyLink;
    /**
     * Column count; it stays 0 when the key is missing from the JSON.
     */
    @SerializedName("gridCount")
    public int gridCount;
    @SerializedName("ads_app")
    public String adsAppLink;
    @SerializedName("slider")
    public List<Template> sliderList;

    /**
     * Both positions are plain ints from the response, and a missing key leaves them at 0.
     */
    @SerializedName("native_ads_pos")
    public int nativeAdsPos;

    @SerializedName("native_ads_app_pos")
    public int nativeAdsAppPos;

    /**
     * Read as a long from watch_video; it stays 0 when the key is missing.
     */
    @SerializedName("watch_video")
    public long watchVideoTimeout;


    public CategoryList(int type, List<TemplateList> data, int gridCount) {
        this.type = type;
        this.data = data;
        this.gridCount = gridCount;
    }

    public String getAbmobBanner() {
        return abmobBanner;
    }

    public String getAbmobInstersital() {
        return abmobInstersital;
    }

    public String getAbmobNative() {
        return abmobNative;
    }

    public String getAbmobVideo() {
        return abmobVideo;
    }

    public String getAdsAppLink() {
        return adsAppLink;
    }

    public String getBackgroundLink() {
        return backgroundLink;
    }

    public List<TemplateList> getData() {
        return data;
    }

    public int getGridCount() {
        return gridCount;
    }

    public String getLink() {
        return link;
    }

    public int getNativeAdsPos() {
        return nativeAdsPos;
    }

    /**
     * getNativeAppPos returns nativeAdsAppPos, which is filled from the key native_ads_app_pos.
     */
    public int getNativeAppPos() {
        return nativeAdsAppPos;
    }

    public String getPolicyLink() {
        return policyLink;
    }

    public List<Template> getSliderList() {
        return sliderList;
    }

    public String getStickerLink() {
        return stickerLink;
    }

    public int getType() {
        return type;
    }

    public long getWatchVideoTimeout() {
        return watchVideoTimeout;
    }
}
