/*
 * Static helpers: one checks whether a mobile or Wi-Fi network is connected, and one writes a
 * boolean to a private shared-preferences file.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device lacks that network type, hence the null
        // checks; a connection of any other type, such as Ethernet, yields false.
        android.net.NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);

    }
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mySharePereferences", Context.MODE_PRIVATE).edit();
        // commit writes to disk synchronously on the calling thread, unlike apply.
        editor.putBoolean(key, value).commit();
    }
}
