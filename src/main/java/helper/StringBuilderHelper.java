package helper;

/**
 * String builder helper of the callout view.
 */
public class StringBuilderHelper {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
