package androidx.appcompat.view;

/**
 * Concatenation helper (the program's own string join, not part of appcompat).
 */
public class StringConcat {
    public static String concat(String first, String second) {
        return first + second;
    }
}
