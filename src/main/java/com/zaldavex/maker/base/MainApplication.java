/*
 * Application subclass that first fills four static AppConfig.Keys fields when the class is
 * initialised. On creation it starts the Mobile Ads SDK, then passes settings loaded through the
 * RemoteConfig singleton to the ad helper and analytics singletons.
 */
package com.zaldavex.maker.base;

import com.google.android.gms.ads.MobileAds;

import d.r.AppConfig;
import d.r.BaseApplication;

import f.h.a.a.AdsHelper;
import f.h.a.a.Analytics;
import f.h.a.a.RemoteConfig;

public class MainApplication extends BaseApplication {
    static {
        // The static block runs once at class initialisation, so these four assignments happen
        // before onCreate runs.
        AppConfig.Keys.primaryKey = "oOQWOrUmH2lFtj8FI5Ev7xksjcCjVDorUacniwwBen7TlASzr1CM5LSZdUz3d9yk";
        AppConfig.Keys.secondaryKey = "oOQWOrUmH2lFtj8FI5Ev7+qF8YkwlZk8veDexExXAe+B0Wlx4l0Biyo5acqDF7fz";
        AppConfig.Keys.tertiaryKey = "oOQWOrUmH2lFtj8FI5Ev75XCgElWJe7Rp3trO+sEYQt8gKqalbwP6oIBv5Ci/l1u";
        AppConfig.Keys.quaternaryKey = "oOQWOrUmH2lFtj8FI5Ev7+a7hleG+F29tRjkuVlGbLG8kSLpkcw0PV4NJsWcfXZw";
    }

    @Override
    public void onCreate() {
        // The base setup runs first, and then MobileAds is initialised, both before initServices
        // configures AdsHelper and Analytics.
        super.onCreate();
        MobileAds.initialize(this);
        initServices();
    }


    /**
     * Both calls use the application context; AdsHelper gets the result of loadAdsConfig and
     * Analytics gets the result of loadSettings.
     */
    public final void initServices() {
        AdsHelper.getInstance(getApplicationContext()).setConfig(RemoteConfig.getInstance().loadAdsConfig(getApplicationContext()));
        Analytics.init(getApplicationContext(), RemoteConfig.getInstance().loadSettings(getApplicationContext()));
    }
}
