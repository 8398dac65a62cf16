package helper;

/**
 * Starts a StringBuilder with the given text.
 */
public class StringBuilderHelper {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
