package utils;

/**
 * Tells file names from folder names in an asset listing: a file name has an extension.
 */
public final class FileNameUtils {

    public static boolean isFileName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1;
    }
}
