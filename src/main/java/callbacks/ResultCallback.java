package callbacks;

/**
 * The rewarded result (imported by the ad layer as callback., callbacks. and
 * app.template.listener.ResultCallback; that class, the one implementer, implements this).
 * rewarded: the reward was earned.
 */
public interface ResultCallback {
    void onResult(boolean rewarded);
}
