/*
 * The application class, which sets up multidex, the network client and ads once per process. The
 * static block fills the ad key fields when the class loads, before onCreate runs. onCreate then
 * sets the API client's base URL, creates the app lifecycle helper, stores the developer name and
 * starts the ad SDKs.
 */
package live.sticker.sweet.selfies.render.transformation;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.photo.frame.ads.IronAppLifecycle;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import ads.AdKeys;
import ads.AdMediationHelper;

import utils.PrefsHelper;

import api.ApiClient;

public class MainApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Llive/sticker/sweet/selfies/render/transformation/MainApplication;->onCreate()V");
        // This runs ahead of super.onCreate, so keep it first.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // A builder with no detect calls builds a VM policy that checks nothing, and it replaces
        // any policy set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ApiClient.setBaseUrl("https://config.example/ads/");
        new IronAppLifecycle(this);
        PrefsHelper.setDeveloperName("SampleDeveloper");
        AdMediationHelper.initAdSdks(getApplicationContext(), "SampleDeveloper");
    }

    static {
        AdKeys.bannerKey = "oOQWOrUmH2lFtj8FI5Ev7xksjcCjVDorUacniwwBen7TlASzr1CM5LSZdUz3d9yk";
        AdKeys.interstitialKey = "oOQWOrUmH2lFtj8FI5Ev7+qF8YkwlZk8veDexExXAe+B0Wlx4l0Biyo5acqDF7fz";
        AdKeys.appKey = "oOQJIpNnN2cJic0BR0He07ORsPoEGz1Pe7dsZ+mOYCo5tWxeezaK7jSKf8Lt/o8r";
        AdKeys.nativeKey = "oOQWOrUmH2lFtj8FI5Ev7+a7hleG+F29tRjkuVlGbLG8kSLpkcw0PV4NJsWcfXZw";
    }
}
