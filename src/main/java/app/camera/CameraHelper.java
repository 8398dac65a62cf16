/*
 * Supports the app's photo flow. openCamera asks createFile and getStorageDir for a File reference
 * to "tmp.jpg" in the app's files directory, turns it into a shareable URI with getShareUri and
 * starts a capture activity that writes there. After the capture result, loadRotatedBitmap reads
 * that same "tmp.jpg", decodes it downsampled against 1500 pixels and rotates it by its EXIF
 * orientation, so openCamera must run first. Gallery results go through handlePickedImage, which
 * hands a bitmap or a failure to a PhotoPickCallback. The other static methods build grid items
 * from an album, check connectivity and test strings and file extensions.
 */
package app.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import cover.maker.face.sweet.sefies.R;

import imaging.BitmapUtils;
import picker.PhotoPickCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import live.sticker.sweet.selfies.frames.itemclick.settings.GridViewItem;

/**
 * A helper class for picture-taking, picking from camera or gallery etc.
 *
 */
public class CameraHelper {

    /**
     * Utility method to create a new {@link java.io.File}.
     *
     * @param name    a name for the file
     * @param context the current context
     * @param dir     the root directory
     * @param subdir  the sub-directory under the root directory
     * @return the new created file or null if the file could not be created
     */
    public static File createFile(String name, Context context, String dir, String subdir) {
        // A null context yields null rather than throwing. The same null comes back when no
        // storage directory can be resolved.
        if (context == null) {
            return null;
        }
        // Only a File object is built here and nothing is written to disk, so the caller decides
        // whether the file gets created.
        final File path = getStorageDir(context, dir, subdir);

        File file = null;
        if (path != null) {
            file = new File(path, name);
        }
        return file;
    }

    /**
     * Returns a list of GridViewItems from a list of Albums.
     *
     * @param activity activity
     * @param albums   list of current albums
     * @param position position of the album in the list of current albums
     * @return  a list of GridViewItems
     */
    public static List<GridViewItem> buildGridItems(Activity activity, ArrayList<live.sticker.sweet.selfies.presenter.check.Album> albums,
                                                    int position) {
        // Each index i pairs the i-th id, orientation and path of the album, so the other two
        // lists must be at least as long as imageIdList. An album with no ids gives an empty list,
        // and position must be a valid index into albums.
        List<GridViewItem> gridItems = new ArrayList<>();
        live.sticker.sweet.selfies.presenter.check.Album album = albums.get(position);
        List<Long> photoIds = album.imageIdList;
        List<Integer> photoOrientations = album.orientationList;
        List<String> photoPaths = album.imagePathList;
        for (int i = 0; i < photoIds.size(); i++) {
            gridItems.add(new GridViewItem(activity, "",
                    0, false, photoIds.get(i), photoOrientations.get(i),
                    photoPaths.get(i)));
        }

        return gridItems;
    }

    /**
     * Builds a directory path under the app's private files area by joining strings without
     * separators, so root and appName must carry their own leading "/". Passing "" for both gives
     * the files directory itself. The directory is created if absent and returned even if creation
     * did not succeed. Null comes back only for a null context or when the fallback lookup fails.
     */
    public static File getStorageDir(Context context, String root, String appName) {
        File path = null;
        if (context != null) {
            // When getFilesDir() returns null, the path is rebuilt from the package's dataDir plus
            // "/files".
            if (context.getFilesDir() == null) {
                String packageName = context.getPackageName();
                String dataDir = null;
                try {
                    // Any failure of the package lookup is swallowed and leaves dataDir null, so
                    // the method then returns null.
                    dataDir = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir + "/files";
                } catch (Exception e) {
                }
                if (dataDir != null) {
                    File dir = new File(dataDir + root + appName);
                    if (!dir.exists()) {
                        // In this branch mkdir creates only the last level, while the other branch
                        // uses mkdirs and creates every missing parent.
                        dir.mkdir();
                    }
                    path = dir;
                }
            } else {
                File dir = new File(context.getFilesDir().getAbsolutePath() + root + appName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                path = dir;
            }
        }

        return path;
    }

    /**
     * Gets a {@link Uri} for the given {@link File}.
     *
     * @param context the current context
     * @param file    the file to generate the uri for
     * @return a file uri using {@link FileProvider}
     */
    public static Uri getShareUri(Context context, File file, boolean forceFileUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !forceFileUri) {
            // "tmp.jpg" already lies in the files directory and is served directly. Any other file
            // is first copied there so the provider can reach it.
            if (!file.getName().equals("tmp.jpg")) {
                String extension = "";
                String fileName = file.getName();
                final int i = fileName.lastIndexOf('.');
                // Example: "photo.PNG" gives extension "PNG", which passes the case-insensitive
                // check, so the copy is named "tmppic1412.PNG". A name with no dot, or only a
                // leading dot, leaves extension "" and the copy gets ".jpg".
                if (i > 0) {
                    extension = fileName.substring(i + 1);
                }
                if (isImageFile(extension)) {
                    fileName = "tmppic1412" + '.' + extension;
                } else {
                    fileName = "tmppic1412.jpg";
                }
                File imageFile = CameraHelper.createFile(fileName, context, "", "");
                // Each call overwrites the same copy name, so the content behind a URI handed out
                // earlier is replaced by the latest shared file.
                try (InputStream in = new FileInputStream(file)) {
                    try (OutputStream out = new FileOutputStream(imageFile)) {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    // A failed copy is only logged, and the URI is still built for the target
                    // copy, whatever it then holds.
                    e.printStackTrace();
                }
                file = imageFile;
            }
            // The authority is the application's package name plus ".provider", which must match
            // the provider declared for the app.
            return FileProvider.getUriForFile(context, context.getApplicationContext().
                    getPackageName() + ".provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Checks if internet connection is available.
     *
     * @param context The context to access the ConnectivityManager.
     * @return boolean Returns true if connection is available or false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, for instance from an unavailable service, is reported as no connection.
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            // A network that is still connecting already counts as available.
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the default camera app.
     *
     * @param requestCode request code
     * @param activity activity
     */
    public static void openCamera(int requestCode, Activity activity) {
        try {
            // Only ActivityNotFoundException, raised when no app handles the capture intent, is
            // caught and shown as a toast. Other exceptions propagate.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The flag lets the camera app read the content URI passed as EXTRA_OUTPUT.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The capture target is the fixed name "tmp.jpg" at the files root, the same file
            // loadRotatedBitmap reads later.
            final File file = createFile("tmp.jpg", activity, "", "");
            Uri outputFileUri = getShareUri(activity, file, false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            safedkStartActivityForResult(activity, intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.no_camera),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isEmpty(String string) {
        // True only for null or the zero-length string, so whitespace counts as non-empty.
        return string == null || string.equals("");
    }

    /**
     * Tests only the ending, case-insensitively, so it accepts a full path or a bare extension. No
     * dot is required before the suffix, and a null argument throws a NullPointerException from
     * toLowerCase.
     */
    public static boolean isImageFile(String path) {
        String[] mediaFiles = new String[]{"png",
                "jpg", "jpeg", "gif", "bmp"};

        for (int i = 0; i < mediaFiles.length; i++) {
            if (path.toLowerCase().endsWith(mediaFiles[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the captured "tmp.jpg" as a bitmap downsampled against 1500 by 1500 and rotated by
     * its EXIF orientation, or null when the file cannot be decoded.
     */
    public static Bitmap loadRotatedBitmap(Activity activity) {
        Bitmap result = null;

        File file = createFile("tmp.jpg", activity, "", "");

        // Stays 0 if reading EXIF fails. Both 0 and the tag's default of 1 fall through the switch
        // below and cause no rotation.
        int orientation = 0;
        try {
            String path = file.getAbsolutePath();
            FileInputStream fis = new FileInputStream(path);
            // Above API 23, EXIF is read from the open stream; on older versions it is read from
            // the path.
            if (Build.VERSION.SDK_INT > 23) {
                ExifInterface exif = new ExifInterface(fis);
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 1);
            } else {
                ExifInterface exif = new ExifInterface(path);
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 1);
            }
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Load resized, scaled bitmap from file
        String path = file.getAbsolutePath();
        final BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
        // The first decode reads only the image dimensions without allocating pixels, which
        // calculateInSampleSize needs in order to pick a scale.
        boundsOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, boundsOpts);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int scale = BitmapUtils.calculateInSampleSize(boundsOpts, 1500, 1500);
        // A non-positive scale is replaced by 1, meaning full resolution.
        options.inSampleSize = scale > 0 ? scale : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // -100 marks "no rotation needed", since every angle set below is 90, 180 or 270.
        float angle = -100.0f;
        if (bitmap != null) {

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
            if (angle != -100.0f) {
                result = BitmapUtils.rotate(bitmap, angle);
            } else {
                result = bitmap;
            }
        }
        return result;
    }

    /**
     * Loads an image from the photo picker and displays it.
     * @param activity activity
     * @param data data
     * @param callback action which should be performed after load the image
     */
    public static void handlePickedImage(Activity activity, Intent data, PhotoPickCallback callback) {
        // The picked image's URI comes from the result intent, so data itself must be non-null.
        Uri uri = data.getData();

        // The orientation passed on is 0 with no cursor (as with no URI), -1 unless exactly one
        // row matches, otherwise the row's value.
        Cursor cursor = uri == null ? null : activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        int givenOrientation = 0;

        if (cursor != null) {
            if (cursor.getCount() != 1) {
                givenOrientation = -1;
                cursor.close();
            } else {
                cursor.moveToFirst();
                givenOrientation = cursor.getInt(0);
                cursor.close();
            }
        }
        // Turning the URI into a string lets a missing or empty URI fall into the failure branch
        // below.
        String imagePath = uri != null ? uri.toString() : null;
        if (imagePath == null || imagePath.equals("")) {
            // On failure the callback is informed before the toast is shown.
            callback.onImageLoadFailed();
            Toast.makeText(activity, activity.getString(R.string.choose_another_photo), Toast.LENGTH_LONG).show();
        } else {
            // The cursor's orientation and a 1500 limit go to BitmapUtils.loadBitmap, and a null
            // result is treated the same as a missing URI.
            Bitmap bitmap = BitmapUtils.loadBitmap(activity,
                    Uri.parse(imagePath), givenOrientation, 1500);
            if (bitmap == null) {
                callback.onImageLoadFailed();
                Toast.makeText(activity, activity.getString(R.string.choose_another_photo),
                        Toast.LENGTH_LONG).show();
            } else {
                callback.onImageLoaded(bitmap);
            }
        }
    }

    /**
     * Logs a fixed marker line, then starts the activity for a result. A null intent is skipped
     * silently, so no result ever arrives for that request code.
     */
    public static void safedkStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
