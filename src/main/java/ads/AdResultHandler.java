/*
 * Delivers a loaded ad view as a plain Object, or a failure with no details.
 */
package ads;

public interface AdResultHandler {
    void onAdResult(Object data);

    void onAdFailed();
}
