package live.sticker.sweet.selfies.emptyview.loadmore;

import java.util.List;

import live.sticker.sweet.selfies.frames.Template;
import live.sticker.sweet.selfies.render.transformation.beauty.TemplateList;

import t1.b_2;

/**
 * Fields carry b_2 annotations naming their serialized keys, so renaming a Java field leaves the
 * mapping unchanged, but changing a key string alters it.
 */
public class CategoryList {


  @b_2("app_id")
  private String abmobAppId;

  @b_2("am_ba")
  private String abmobBanner;

  @b_2("am_in")
  private String abmobInstersital;

  @b_2("am_home_in")
  private String abmobInstersitalHome;

  @b_2("am_na")
  private String abmobNative;

  @b_2("am_oa")
  private String abmobOpenApp;

  @b_2("am_vi")
  private String abmobVideo;

  @b_2("ads_app")
  private String adsAppLink;

  @b_2("ads_list")
  private List<String> adsList;

  @b_2("ads_reward_list")
  private List<String> adsRewardList;

  @b_2("al_vi")
  private String apploginVideo;

  @b_2("al_ba")
  private String applovinBanner;

  @b_2("al_in")
  private String applovinInstertitial;

  @b_2("al_na")
  private String applovinNative;

  @b_2("al_re")
  private String applovinRec;

  @b_2("background")
  private String backgroundLink;

  @b_2("fb_ba")
  private String fbBanner;

  @b_2("fb_in")
  private String fbInstersital;

  @b_2("fb_na")
  private String fbNative;

  @b_2("fb_re")
  private String fbRectangle;

  @b_2("fb_vi")
  private String fbVideo;

  @b_2("gridCount")
  private int gridCount;

  @b_2("is_id")
  private String ironId;

  @b_2("link")
  private String link;

  @b_2("mp_ba")
  private String mopubBanner;

  @b_2("mp_in")
  private String mopubInstersital;

  @b_2("mp_na")
  private String mopubNative;

  @b_2("mp_re")
  private String mopubRectangle;

  @b_2("mp_vi")
  private String mopubVideo;

  @b_2("native_ads_pos")
  private int nativeAdsPos;

  @b_2("native_ads_app_pos")
  private int nativeAdsAppPos;

  @b_2("policy")
  private String policyLink;

  /**
   * sliderList is public and returned directly by getSliderList, so callers can modify the same
   * list.
   */
  @b_2("slider")
  public List<Template> sliderList;

  @b_2("sa_id")
  private String startAppId;

  @b_2("sticker")
  private String stickerLink;

  /**
   * watchVideoTimeout is a long and defaults to zero when the key is missing.
   */
  @b_2("watch_video")
  private long watchVideoTimeout;


  /**
   * TYPE_NONE and TYPE_CATEGORY are the values compared against type; an unset int type reads as
   * zero, which matches neither.
   */
  public static final int TYPE_NONE = 1;
  public static final int TYPE_CATEGORY = 2;
  /**
   * Values come from serialized data, so an absent key leaves object fields null and numeric
   * fields zero.
   */
  @b_2("type")
  private int type;

  @b_2("data")
  private List<TemplateList> data;

  /**
   * The spanCount argument is never stored, so getGridCount returns only a value set by
   * deserialization, or zero otherwise.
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
