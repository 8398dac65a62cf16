package ads;

/**
 * A single failure signal with no success path.
 */
public interface DismissCallback {
    void onAdFailed();
}
