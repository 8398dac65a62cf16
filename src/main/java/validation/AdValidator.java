package validation;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The ad layer's checks: blank ids, the network, and whether an activity can show an ad; also the
 * template pack's unzip.
 */
public class AdValidator {

    /** True for null or "". */
    public static boolean isBlank(String s) {
        return s == null || s.equals("");
    }

    /** True when a network is available. */
    public static boolean isValid(Context context) {
        return isNetworkAvailable(context);
    }

    /** A connection that is still connecting counts as available; any exception gives false. */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /** An ad is shown only over a live activity. */
    public static boolean isAllowed(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Unpacks a zip archive into destDir and returns the files it held; entries whose names end
     * in the archive's own extension are skipped. Stops between entries once cancel is set.
     */
    public static List<File> unpack(Context context, String destDir, File archive, AtomicBoolean cancel, String extension) throws IOException {
        List<File> files = new ArrayList<>();
        File dir = new File(destDir);
        ZipInputStream zip = new ZipInputStream(new FileInputStream(archive));
        try {
            byte[] buffer = new byte[4096];
            ZipEntry entry;
            while (!cancel.get() && (entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory() || entry.getName().endsWith("." + extension)) {
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream output = new FileOutputStream(out);
                int count;
                while ((count = zip.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.close();
                files.add(out);
            }
        } finally {
            zip.close();
        }
        return files;
    }
}
