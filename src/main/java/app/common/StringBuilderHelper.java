package app.common;

/**
 * Starts a StringBuilder with the given text.
 */
public class StringBuilderHelper {

    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }
}
