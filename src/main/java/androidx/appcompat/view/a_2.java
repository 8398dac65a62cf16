package androidx.appcompat.view;

/**
 * Concatenation helper (an R8-outlined string join of the program, not part of appcompat).
 */
public class a_2 {
    public static String a(String first, String second) {
        return first + second;
    }
}
