package androidx.appcompat.view;

/**
 * Concatenation helper (the program's own string join, not part of appcompat).
 */
public class StringBuilderConcat {
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
