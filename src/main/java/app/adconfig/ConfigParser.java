/*
 * Walks the config array from the fetch and applies it in one pass through processConfig. Each
 * array entry is a JSON object in which a key equal to the app's package name gives app-specific
 * settings and a key named "common" gives fallbacks, with -1 marking an absent flag. After the
 * loop each setting is resolved by preferring the package value over the common one, then written
 * to AdConfig, AdVisibility, SharedPreferences and AdMediationHelper. An update status of 2 stops
 * parsing at once, and each parse that starts ends with a broadcast through sendUpdateBroadcast.
 */
package app.adconfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import app.signature.AdManager;
import ads.AdConfig;
import ads.AdMediationHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import validation.AdValidator;
import utils.PrefsHelper;

/**
 * Parses the remote store config into AdConfig, AdVisibility and SharedPreferences, and broadcasts
 * the outcome.
 */
public class ConfigParser {
    /**
     * Reads the metadata bundle from a freshly fetched ApplicationInfo and writes the new ads
     * application id into it when it differs, returning that bundle. A blank id returns null
     * without touching anything. A missing package also returns null, and so does a null metaData
     * bundle, which is caught as a NullPointerException. The caller in this class ignores the
     * returned bundle.
     */
    public static Bundle changeAppId(Context context, String appId) {
        if (AdValidator.isBlank(appId)) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String oldAppId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            if (!appId.equals(oldAppId)) {
                appInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
            }
            Log.v("JvL", "OldAppId: " + oldAppId + " NewAppId: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
            return bundle;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("JvL", "Failed to changeAppID, NameNotFound: " + e.getMessage());
            return null;
        } catch (NullPointerException e) {
            Log.v("JvL", "Failed to changeAppID, NullPointer: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the update status of the last entry parsed: 0 none, 1 optional, 2 forced. Example:
     * with current version 10, a package entry with status 1 and version_code 12 yields 1, but a
     * later common entry with status 0 and version_code 12 calls parseUpdateStatus again and
     * overwrites result and the saved update_info with 0. A null storeList returns 0 with no
     * broadcast. Any exception broadcasts failure with the result reached so far.
     */
    public static int processConfig(Context context, JSONArray storeList, String packageName, int currentVersionCode) {
        List<String> adsList = null, commonAdsList = null;
        List<String> adsRewardList = null, commonRewardList = null;
        int result = 0;
        // -1 marks a flag the entry did not supply, so the resolution after the loop can fall back
        // to the common value; 1 and 0 stand for true and false.
        int hideAdHome = -1, commonHideAdHome = -1;
        int hideMyAd = -1, commonHideMyAd = -1;
        int disableSa = -1, commonDisableSa = -1;
        // Stays 0 when no entry was seen and becomes -1 when the entry lacked interval; only a
        // positive value is ever saved.
        long cacheTime = 0, commonCacheTime = 0;
        if (storeList != null) {
            try {
                for (int i = 0; i < storeList.length(); i++) {
                    JSONObject listObject = storeList.getJSONObject(i);
                    Iterator<String> iterator = listObject.keys();
                    while (iterator.hasNext()) {
                        String storeName = iterator.next();
                        if (storeName.equals(packageName)) {
                            result = parseUpdateStatus(context, listObject, storeName, currentVersionCode);
                            // A forced update ends parsing immediately, so no ad settings from
                            // this entry or any later one are applied.
                            if (result == 2) {
                                sendUpdateBroadcast(context, true, 2);
                                return result;
                            }
                            adsList = getStringList(listObject, storeName, "ads_list");
                            if (adsList != null && adsList.size() > 0) {
                                AdConfig.getInstance().setAdList(adsList);
                                saveAdTypes(context, adsList);
                            }
                            // Ad unit ids and the app id come only from the package entry; the
                            // common branch has no equivalent call.
                            applyAdSettings(context, listObject, storeName);

                            try {
                                disableSa = listObject.getJSONObject(storeName).getBoolean("disable_sa") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                disableSa = -1;
                            }
                            adsRewardList = getStringList(listObject, storeName, "ads_reward_list");
                            try {
                                hideAdHome = listObject.getJSONObject(storeName).getBoolean("hide_ad_home") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideAdHome = -1;
                            }

                            try {
                                hideMyAd = listObject.getJSONObject(storeName).getBoolean("hide_my_ad") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideMyAd = -1;
                            }
                            // Redirect info is saved for both kinds of entry, so whichever is
                            // parsed later wins in SharedPreferences.
                            saveRedirectInfo(context, listObject, storeName);
                            try {
                                cacheTime = listObject.getJSONObject(storeName).getLong("interval");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                cacheTime = -1;
                            }
                        } else if (storeName.equals("common")) {
                            result = parseUpdateStatus(context, listObject, storeName, currentVersionCode);
                            if (result == 2) {
                                sendUpdateBroadcast(context, true, 2);
                                return result;
                            }

                            // Nation lists come only from the common entry. A missing list is
                            // stored as null in AdConfig and saved as an empty string.
                            List<String> nationAllow = getStringList(listObject, "common", "nation_allow");
                            List<String> nationForbid = getStringList(listObject, "common", "nation_forbid");
                            AdConfig.getInstance().nationAllow = nationAllow;
                            saveList(context, nationAllow, "nation_allow");
                            AdConfig.getInstance().nationForbid = nationForbid;
                            saveList(context, nationForbid, "nation_forbid");

                            commonAdsList = getStringList(listObject, "common", "ads_list");
                            commonRewardList = getStringList(listObject, "common", "ads_reward_list");

                            try {
                                commonDisableSa = listObject.getJSONObject("common").getBoolean("disable_sa") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonDisableSa = -1;
                            }

                            try {
                                commonHideAdHome = listObject.getJSONObject("common").getBoolean("hide_ad_home") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonHideAdHome = -1;
                            }

                            try {
                                commonHideMyAd = listObject.getJSONObject("common").getBoolean("hide_my_ad") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonHideMyAd = -1;
                            }
                            saveRedirectInfo(context, listObject, storeName);
                            try {
                                commonCacheTime = listObject.getJSONObject("common").getLong("interval");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonCacheTime = -1;
                            }
                        }
                    }
                }
                // The package ad list has priority. The common list is applied only when the
                // package list was missing or empty, and nothing changes when both are.
                if (adsList == null || adsList.size() <= 0) {
                    if (commonAdsList != null && commonAdsList.size() > 0) {
                        AdConfig.getInstance().setAdList(commonAdsList);
                        saveAdTypes(context, commonAdsList);
                    }
                }

                // This must run after the ad list is settled, because its last fallback is
                // AdConfig's current adList.
                pickAdTypeList(context, adsRewardList, commonRewardList, AdConfig.getInstance().adList);
                clearSaCache(context, disableSa, commonDisableSa);
                setAdFlag(hideAdHome, commonHideAdHome);
                applyAdVisibility(context, hideMyAd, commonHideMyAd);

                // Example: package interval 30 and common 60 saves 30. A missing package interval
                // (-1) with common 60 saves 60. If neither is positive, the stored value and the
                // cache time stay as they were.
                if (cacheTime > 0) {
                    SharedPreferences.Editor editor = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putLong("per_inner", cacheTime);
                    editor.apply();
                    AdMediationHelper.setCacheTime(cacheTime);
                } else if (commonCacheTime > 0) {
                    SharedPreferences.Editor editor = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putLong("per_inner", commonCacheTime);
                    editor.apply();
                    AdMediationHelper.setCacheTime(commonCacheTime);
                }

                if (result == -1) {
                    result = 0;
                }
                // The success broadcast carries the final result, which here is only 0 or 1
                // because status 2 returned earlier.
                sendUpdateBroadcast(context, true, result);
            } catch (JSONException e) {
                sendUpdateBroadcast(context, false, result);
                return result;
            } catch (Exception e) {
                sendUpdateBroadcast(context, false, result);
                return result;
            }
        }
        return result;
    }

    /**
     * Serializes a non-empty list to JSON under ad_reward_type_list; an empty list leaves the
     * previous value. A null list throws, so callers check for null first.
     */
    public static void saveRewardTypes(Context context, List<String> rewardList) {
        if (rewardList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(rewardList);
            PrefsHelper.putString(context, "ad_reward_type_list", json);
        }
    }

    /**
     * Works like saveRewardTypes but under ad_type_list; both callers in processConfig pass only
     * non-empty lists.
     */
    public static void saveAdTypes(Context context, List<String> adsList) {
        if (adsList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(adsList);
            PrefsHelper.putString(context, "ad_type_list", json);
        }
    }

    /**
     * Unlike the two methods above, this clears the key to an empty string when the list is null
     * or empty, so a list dropped from the config also drops the saved one.
     */
    public static void saveList(Context context, List<String> adsList, String key) {
        if (adsList != null && adsList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(adsList);
            PrefsHelper.putString(context, key, json);
        } else {
            PrefsHelper.putString(context, key, "");
        }
    }

    /**
     * Picks the reward list in this order: the package reward list, then the common reward list,
     * then the current ad list. Example: package list missing, common [x] and ad list [y, z] gives
     * [x]. If all three are null or empty, backupAdList and the saved value stay unchanged.
     */
    public static void pickAdTypeList(Context context, List<String> rewardList, List<String> commonRewardList, List<String> adList) {
        if (rewardList != null && rewardList.size() > 0) {
            AdConfig.getInstance().backupAdList = rewardList;
            saveRewardTypes(context, rewardList);
        } else if (commonRewardList != null && commonRewardList.size() > 0) {
            AdConfig.getInstance().backupAdList = commonRewardList;
            saveRewardTypes(context, commonRewardList);
        } else if (adList != null && adList.size() > 0) {
            AdConfig.getInstance().backupAdList = adList;
            saveRewardTypes(context, adList);
        }
    }

    /**
     * Broadcasts the fixed action with status 1 for success or 2 for failure, and with update_app
     * holding the update status; receivers registered for that action learn the outcome this way.
     */
    public static void sendUpdateBroadcast(Context context, boolean isSuccess, int updateStatus) {
        Intent intent = new Intent();
        intent.setAction("com.photo.frame.PROCESS_RESPONSE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (isSuccess) {
            intent.putExtra("status", 1);
        } else {
            intent.putExtra("status", 2);
        }
        intent.putExtra("update_app", updateStatus);
        context.sendBroadcast(intent);
    }

    /**
     * Reads status and version_code, then stores version_code as u_id before comparing it;
     * showUpdateDialog later reads u_id back. Only when that code is newer than currentVersionCode
     * are the update texts saved and status 1 or 2 returned. Every other case stores update_info 0
     * and returns 0, and a missing status or version_code also leaves u_id unwritten.
     */
    public static int parseUpdateStatus(Context context, JSONObject listObject, String storeName, int currentVersionCode) {
        int result = 0;
        try {
            JSONObject updates = listObject.getJSONObject(storeName);
            int isUpdate = updates.getInt("status");
            int latestCode = updates.getInt("version_code");

            PrefsHelper.putInt(context, "u_id", latestCode);

            if (latestCode > currentVersionCode) {
                JSONObject updateObject = updates.optJSONObject("update_info");
                if (updateObject != null) {
                    String des = updateObject.optString("des");
                    String pkg = updateObject.optString("package");
                    String icon = updateObject.optString("icon");
                    String appName = updateObject.optString("app_name");
                    String updateTitle = updateObject.optString("update_title");
                    String updateButton = updateObject.optString("update_button");
                    PrefsHelper.putString(context, "des", des);
                    PrefsHelper.putString(context, "package", pkg);
                    PrefsHelper.putString(context, "icon", icon);
                    PrefsHelper.putString(context, "app_name", appName);
                    PrefsHelper.putString(context, "update_title", updateTitle);
                    PrefsHelper.putString(context, "update_button", updateButton);
                }

                // Written before the checks so that showUpdateDialog sees the status; any value
                // other than 1 or 2 is overwritten with 0 below.
                PrefsHelper.putInt(context, "update_info", isUpdate);
                if (isUpdate == 1) {
                    return 1;
                } else if (isUpdate == 2) {
                    return 2;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefsHelper.putInt(context, "update_info", 0);
        return result;
    }

    /**
     * A package value of 1 or 0 decides the call. The common value applies only when the package
     * value is -1, and when both are -1 setVisibility is not called. Example: package -1 and
     * common 1 calls setVisibility(true).
     */
    public static void applyAdVisibility(Context context, int hideAd, int commonHideAd) {
        if (hideAd == 1) {
            AdVisibility.getInstance().setVisibility(context, true);
        } else if (hideAd == 0) {
            AdVisibility.getInstance().setVisibility(context, false);
        } else if (commonHideAd == 1) {
            AdVisibility.getInstance().setVisibility(context, true);
        } else if (commonHideAd == 0) {
            AdVisibility.getInstance().setVisibility(context, false);
        }
    }

    /**
     * Uses the same precedence as applyAdVisibility, but sets adFlag instead of calling
     * setVisibility.
     */
    public static void setAdFlag(int hideAd, int commonHideAd) {
        if (hideAd == 1) {
            AdVisibility.getInstance().adFlag = 1;
        } else if (hideAd == 0) {
            AdVisibility.getInstance().adFlag = 0;
        } else if (commonHideAd == 1) {
            AdVisibility.getInstance().adFlag = 1;
        } else if (commonHideAd == 0) {
            AdVisibility.getInstance().adFlag = 0;
        }
    }

    /**
     * Removes "sa" from the ad list when the package sets disable_sa true, or when the package
     * omits it and common sets it true. Example: package 0 and common 1 keeps "sa". List.remove
     * drops only the first occurrence.
     */
    public static void clearSaCache(Context context, int disableSa, int commonDisableSa) {
        if (disableSa == 1) {
            if (AdConfig.getInstance().hasSaAds()) {
                AdConfig.getInstance().adList.remove("sa");
            }
        } else if (disableSa != 0 && commonDisableSa == 1) {
            // the common setting only applies when the store entry leaves it open
            if (AdConfig.getInstance().hasSaAds()) {
                AdConfig.getInstance().adList.remove("sa");
            }
        }
    }

    /**
     * is_redirect is required, and without it a JSONException skips every write here. The flag is
     * saved before the redirect object is read, so is_redirect true with no redirect object saves
     * true but keeps the previous redirect strings. The app name is read from the appName key.
     */
    public static void saveRedirectInfo(Context context, JSONObject listObject, String storeName) {
        try {
            JSONObject updates = listObject.getJSONObject(storeName);
            boolean isRedirect = updates.getBoolean("is_redirect");
            SharedPreferences preferences = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_redirect", isRedirect);
            editor.apply();
            if (isRedirect) {
                JSONObject redirectObject = updates.getJSONObject("redirect");
                String des = redirectObject.optString("des");
                String pkg = redirectObject.optString("package");
                String icon = redirectObject.optString("icon");
                String appName = redirectObject.optString("appName");
                PrefsHelper.putString(context, "redirect_des", des);
                PrefsHelper.putString(context, "redirect_package", pkg);
                PrefsHelper.putString(context, "redirect_icon", icon);
                PrefsHelper.putString(context, "redirect_app_name", appName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the entry or the array key is missing and a list, possibly empty,
     * otherwise, so callers can tell absent from empty by null. Each element is read with
     * optString, which turns non-string values into text.
     */
    public static List<String> getStringList(JSONObject listObject, String storeName, String adskey) {
        List<String> storeAdsList = null;
        try {
            JSONArray adsArray = listObject.getJSONObject(storeName).getJSONArray(adskey);
            storeAdsList = new ArrayList<>();
            if (adsArray != null) {
                for (int j = 0; j < adsArray.length(); j++) {
                    storeAdsList.add(adsArray.optString(j));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return storeAdsList;
    }

    /**
     * Stores each id exactly as received from the config under a short key. All parameters are
     * Strings passed by position from applyAdSettings, so a reordering there would save ids under
     * the wrong keys without a compile error.
     */
    public static void saveAdIds(Context context, String appId, String am_ba_key, String am_in_key, String am_home_in_key, String am_vi_key,
                                 String am_na_key, String am_oa_key, String fb_ba_key, String fb_re_key, String fb_in_key,
                                 String fb_home_in_key, String fb_vi_key, String fb_na_key, String sa_id, String al_ba_key,
                                 String al_re_key, String al_in_key, String al_vi_key, String al_na_key, String is_id,
                                 String mp_ba, String mp_re, String mp_in, String mp_vi, String mp_na) {
        PrefsHelper.putString(context, "app_id", appId);

        PrefsHelper.putString(context, "am_ba", am_ba_key);
        PrefsHelper.putString(context, "am_in", am_in_key);
        PrefsHelper.putString(context, "am_home_in", am_home_in_key);
        PrefsHelper.putString(context, "am_na", am_na_key);
        PrefsHelper.putString(context, "am_vi", am_vi_key);
        PrefsHelper.putString(context, "am_oa", am_oa_key);

        PrefsHelper.putString(context, "fb_ba", fb_ba_key);
        PrefsHelper.putString(context, "fb_in", fb_in_key);
        PrefsHelper.putString(context, "fb_home_in", fb_home_in_key);
        PrefsHelper.putString(context, "fb_na", fb_na_key);
        PrefsHelper.putString(context, "fb_re", fb_re_key);
        PrefsHelper.putString(context, "fb_vi", fb_vi_key);

        PrefsHelper.putString(context, "sa_id", sa_id);

        PrefsHelper.putString(context, "al_ba", al_ba_key);
        PrefsHelper.putString(context, "al_in", al_in_key);
        PrefsHelper.putString(context, "al_re", al_re_key);
        PrefsHelper.putString(context, "al_vi", al_vi_key);
        PrefsHelper.putString(context, "al_na", al_na_key);

        PrefsHelper.putString(context, "is_id", is_id);

        PrefsHelper.putString(context, "mp_ba", mp_ba);
        PrefsHelper.putString(context, "mp_in", mp_in);
        PrefsHelper.putString(context, "mp_re", mp_re);
        PrefsHelper.putString(context, "mp_vi", mp_vi);
        PrefsHelper.putString(context, "mp_na", mp_na);
    }

    /**
     * Reads every ad unit id from the entry with optString, which yields an empty string for an
     * absent key, then saves the ids and hands them to AdConfig. Returns 1 on success and 0 when
     * the entry itself is missing; processConfig ignores this value.
     */
    public static int applyAdSettings(Context context, JSONObject listObject, String storeName) {
        try {
            JSONObject update = listObject.getJSONObject(storeName);
            String am_ba_key = update.optString("am_ba");
            String am_in_key = update.optString("am_in");
            String am_home_in_key = update.optString("am_home_in");
            String am_vi_key = update.optString("am_vi");
            String am_na_key = update.optString("am_na");
            String am_oa_key = update.optString("am_oa");

            String fb_ba_key = update.optString("fb_ba");
            String fb_in_key = update.optString("fb_in");
            String fb_home_in_key = update.optString("fb_home_in");
            String fb_re_key = update.optString("fb_re");
            String fb_na_key = update.optString("fb_na");
            String fb_vi_key = update.optString("fb_vi");

            String sa_id_key = update.optString("sa_id");

            String al_ba_key = update.optString("al_ba");
            String al_in_key = update.optString("al_in");
            String al_re_key = update.optString("al_re");
            String al_vi_key = update.optString("al_vi");
            String al_na_key = update.optString("al_na");

            String is_id = update.optString("is_id");

            String mp_ba = update.optString("mp_ba");
            String mp_re = update.optString("mp_re");
            String mp_in = update.optString("mp_in");
            String mp_na = update.optString("mp_na");
            String mp_vi = update.optString("mp_vi");

            // Compares the stored primary interstitial id with the decrypted incoming one and
            // passes the outcome to setAdIds. The comparison is made before the new ids are saved
            // and set below.
            boolean isSameInterstitialId = false;
            if (AdConfig.getInstance().getAmPrimaryInterstitialId(context) != null && am_in_key != null) {
                String oldId = AdConfig.getInstance().getAmPrimaryInterstitialId(context);
                String onlId = AdManager.getInstance().decryptWithFlag(context, am_in_key, false);
                isSameInterstitialId = onlId.equals(oldId);
            }

            Log.v("JvL", "is Same Interstitial: " + isSameInterstitialId + " pref: " + AdConfig.getInstance().getAmPrimaryInterstitialId(context)
                    + " onl: " + AdManager.getInstance().decryptWithFlag(context, am_in_key, false));

            // An empty app_id makes changeAppId return without a change, but saveAdIds still
            // stores the empty value.
            String appId = update.optString("app_id");
            changeAppId(context, appId);

            saveAdIds(context, appId, am_ba_key, am_in_key, am_home_in_key, am_vi_key, am_na_key, am_oa_key, fb_ba_key, fb_re_key,
                    fb_in_key, fb_home_in_key, fb_vi_key, fb_na_key, sa_id_key, al_ba_key, al_re_key, al_in_key, al_vi_key,
                    al_na_key, is_id, mp_ba, mp_re, mp_in, mp_vi, mp_na);

            AdConfig.getInstance().setAdIds(context, am_ba_key, am_in_key, am_home_in_key, am_vi_key, am_na_key, am_oa_key,
                    isSameInterstitialId, fb_ba_key, fb_re_key, fb_in_key,
                    fb_home_in_key, fb_vi_key, fb_na_key, sa_id_key, al_ba_key,
                    al_re_key, al_in_key, al_vi_key, al_na_key, is_id,
                    mp_ba, mp_re, mp_in, mp_vi, mp_na);

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }
}
