package app.adconfig;

import app.home.BaseActivity;

/** BaseActivity's update listener: both outcomes continue with the activity's run(). */
public final class ActivityUpdateListener implements UpdateHelper.UpdateListener {
    public final BaseActivity activity;

    public ActivityUpdateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateNeeded() {
        activity.run();
    }

    @Override
    public void onNoUpdateNeeded() {
        activity.run();
    }
}
