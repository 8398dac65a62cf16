/*
 * Forwards every activity resume and pause to IronSource, and moves the IronSource banner to a
 * resumed activity that has a saved entry. The entry map, owner hash, container and size are
 * static fields of IronSourceAds; creating an instance registers these callbacks.
 */
package com.photo.frame.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.photo.frame.model.IronModel;

import ads.IronSourceAds;

/**
 * Tells IronSource of each resume and pause, and loads the IronSource banner again in an activity
 * that comes back with one saved (IronSourceAds.destroyBanner saves it under the activity's hash).
 */
public class IronAppLifecycle implements Application.ActivityLifecycleCallbacks {

    public IronAppLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IronSource.onResume(activity);
        int hash = activity.hashCode();
        // A reload happens only for an activity with a saved entry that does not already own the
        // banner; remove takes the entry out, so later resumes skip it.
        if (IronSourceAds.ironModels != null && IronSourceAds.ironModels.containsKey(hash) && IronSourceAds.activityHash != hash) {
            IronModel model = IronSourceAds.ironModels.remove(hash);
            // The previous owner's banner is destroyed first, then this activity becomes the
            // owner.
            IronSourceAds.destroyBanner(IronSourceAds.activityHash);
            model.container.removeAllViews();
            IronSourceAds.loadBanner(activity, model.container, model.size, null);
            IronSourceAds.activityHash = hash;
            IronSourceAds.bannerContainer = model.container;
            IronSourceAds.bannerType = model.size;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
