package utils;

import android.content.Context;

/**
 * String and int values in one preferences file. The file name is set once at start
 * (setDeveloperName, and AdMediationHelper.initAdSdks) and read by everyone who opens the file
 * directly.
 */
public class PrefsHelper {
    public static String PREFS_NAME = "SampleDeveloper";

    public static void setDeveloperName(String name) {
        PREFS_NAME = name;
    }

    /** "" when the key is missing. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
