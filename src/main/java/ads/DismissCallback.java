package ads;

/**
 * The one signal that an interstitial attempt is over, shown or not: the caller's action goes on.
 */
public interface DismissCallback {
    void onDismissed();
}
