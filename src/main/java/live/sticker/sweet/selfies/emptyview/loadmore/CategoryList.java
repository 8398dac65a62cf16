/*
 * Holds a configuration response that Gson fills from the JSON key named in each field's
 * SerializedName annotation, and the getters return those values unchanged. Alongside many string
 * settings and two string lists, it carries the template payload as a list of TemplateList, a list
 * of slider templates, and an integer type tag with two declared values. Keys absent from the JSON
 * leave fields at Java defaults: null for strings and lists, zero for the ints and the long. The
 * constructor builds an instance in code with only type and data set.
 */
package live.sticker.sweet.selfies.emptyview.loadmore;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.render.transformation.beauty.TemplateList;

import com.google.gson.annotations.SerializedName;

public class CategoryList {


  /**
   * Matching with the JSON uses the annotation strings, not the Java field names, so a field can
   * be renamed freely but editing an annotation value stops that key from being read.
   */
  @SerializedName("app_id")
  private String abmobAppId;

  @SerializedName("am_ba")
  private String abmobBanner;

  @SerializedName("am_in")
  private String abmobInstersital;

  @SerializedName("am_home_in")
  private String abmobInstersitalHome;

  @SerializedName("am_na")
  private String abmobNative;

  @SerializedName("am_oa")
  private String abmobOpenApp;

  @SerializedName("am_vi")
  private String abmobVideo;

  @SerializedName("ads_app")
  private String adsAppLink;

  @SerializedName("ads_list")
  private List<String> adsList;

  @SerializedName("ads_reward_list")
  private List<String> adsRewardList;

  @SerializedName("al_vi")
  private String apploginVideo;

  @SerializedName("al_ba")
  private String applovinBanner;

  @SerializedName("al_in")
  private String applovinInstertitial;

  @SerializedName("al_na")
  private String applovinNative;

  @SerializedName("al_re")
  private String applovinRec;

  @SerializedName("background")
  private String backgroundLink;

  @SerializedName("fb_ba")
  private String fbBanner;

  @SerializedName("fb_in")
  private String fbInstersital;

  @SerializedName("fb_na")
  private String fbNative;

  @SerializedName("fb_re")
  private String fbRectangle;

  @SerializedName("fb_vi")
  private String fbVideo;

  /**
   * Parsed as an int, so a missing gridCount key reads as 0 rather than null.
   */
  @SerializedName("gridCount")
  private int gridCount;

  @SerializedName("is_id")
  private String ironId;

  @SerializedName("link")
  private String link;

  @SerializedName("mp_ba")
  private String mopubBanner;

  @SerializedName("mp_in")
  private String mopubInstersital;

  @SerializedName("mp_na")
  private String mopubNative;

  @SerializedName("mp_re")
  private String mopubRectangle;

  @SerializedName("mp_vi")
  private String mopubVideo;

  @SerializedName("native_ads_pos")
  private int nativeAdsPos;

  @SerializedName("native_ads_app_pos")
  private int nativeAdsAppPos;

  @SerializedName("policy")
  private String policyLink;

  /**
   * Public as well as returned by getSliderList, so other code can replace the list directly.
   */
  @SerializedName("slider")
  public List<Template> sliderList;

  @SerializedName("sa_id")
  private String startAppId;

  @SerializedName("sticker")
  private String stickerLink;

  /**
   * Read as a long with no unit conversion, so getWatchVideoTimeout returns exactly the number the
   * JSON holds, or 0 when the key is absent.
   */
  @SerializedName("watch_video")
  private long watchVideoTimeout;


  /**
   * Parsing does not restrict type to these constants, so any integer in the JSON is kept as is.
   */
  public static final int TYPE_NONE = 1;
  public static final int TYPE_CATEGORY = 2;
  @SerializedName("type")
  private int type;

  @SerializedName("data")
  private List<TemplateList> data;

  /**
   * Every field other than type and data keeps its default, so on such an instance the other
   * getters return null or 0.
   */
  public CategoryList(int type, List<TemplateList> data, int spanCount) {
    this.type = type;
    this.data = data;
  }


  public String getAbmobBanner() {
    return abmobBanner;
  }

  public String getAbmobInstersital() {
    return abmobInstersital;
  }

  public String getAbmobInstersitalHome() {
    return abmobInstersitalHome;
  }

  public String getAbmobNative() {
    return abmobNative;
  }

  public String getAbmobVideo() {
    return abmobVideo;
  }

  /**
   * Named differently from its field abmobOpenApp; both refer to the am_oa key.
   */
  public String getAdmobOpenApp() {
    return abmobOpenApp;
  }

  public String getAdsAppLink() {
    return adsAppLink;
  }

  public List<String> getAdsList() {
    return adsList;
  }

  public String getBackgroundLink() {
    return backgroundLink;
  }

  public List<TemplateList> getData() {
    return data;
  }

  public String getFBBanner() {
    return fbBanner;
  }

  public String getFBInstersital() {
    return fbInstersital;
  }

  public String getFBNative() {
    return fbNative;
  }

  public String getFBRectangle() {
    return fbRectangle;
  }

  public String getFBVideo() {
    return fbVideo;
  }

  public int getGridCount() {
    return gridCount;
  }

  public String getLink() {
    return link;
  }

  public String getMopubBanner() {
    return mopubBanner;
  }

  public String getMopubInstersital() {
    return mopubInstersital;
  }

  public String getMopubNative() {
    return mopubNative;
  }

  public String getMopubRectangle() {
    return mopubRectangle;
  }

  public String getMopubVideo() {
    return mopubVideo;
  }

  public int getNativeAdsPos() {
    return nativeAdsPos;
  }

  /**
   * Returns nativeAdsAppPos from native_ads_app_pos, which is separate from the native_ads_pos
   * value given by getNativeAdsPos.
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
