package callbacks;

/**
 * The rewarded result, implemented by app.template.listener.ResultCallback. rewarded: the reward
 * was earned.
 */
public interface ResultCallback {
    void onResult(boolean rewarded);
}
