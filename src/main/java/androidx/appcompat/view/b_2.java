package androidx.appcompat.view;

/**
 * Concatenation helper (an R8-outlined string join of the program, not part of appcompat).
 */
public class b_2 {
    public static String b(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
