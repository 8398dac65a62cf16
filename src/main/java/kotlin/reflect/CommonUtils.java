/*
 * Stateless static helpers shared by the editor and its screens. Matrices are stored as nine
 * comma-separated floats and read back by stringToMatrix. The saved-layout reader lists JSON files
 * under EDITED's edit/ folder. For each, it reads the text and builds a LayoutSave whose bitmaps
 * come from files that sit beside it under EDITED and are keyed by text id, image id or layout
 * name. The screen sizes are plain static fields and stay zero until something writes them.
 */
package kotlin.reflect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.presenter.coroutines.LayoutSave;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u3.AssetPaths;

/**
 * The program's helper bag: matrices to and from strings, bitmap fitting, dp to px, file reading,
 * the saved-layout parser and server addresses.
 */
public class CommonUtils {
    /** Screen height and width, written by the editor's start. */
    public static int screenHeight;
    public static int screenWidth;

    /** Where relative server links point. */
    public static String BASE = "https://cdn.example/";

    /**
     * The root for layout saves. The subfolders edit/, background/, effect/, sticker/ and
     * backgroundText/ are each read below.
     */
    public static final String EDITED = "/data/data/cover.maker.face.sweet.sefies/file/edited/";

    /** dp to px. */
    public static float dpToPx(Context context, float dp) {
        // For example, 16 dp on a display of density 2 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The nine matrix values, comma separated. */
    public static String matrixToString(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            builder.append(values[i]);
            // A comma goes after every value but the ninth, so the result has exactly nine fields.
            if (i != 8) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /** Parses what matrixToString writes; an empty or short string gives the identity. */
    public static Matrix stringToMatrix(String text) {
        Matrix matrix = new Matrix();
        if (text == null) {
            return matrix;
        }
        String[] parts = text.split(",");
        // Fields beyond the ninth are ignored. A field that is not a number makes parseFloat throw
        // NumberFormatException.
        if (parts.length < 9) {
            return matrix;
        }
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        matrix.setValues(values);
        return matrix;
    }

    private static float value(Matrix matrix, int index) {
        // Each call copies all nine values, so getScale reads the matrix twice.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }

    /** The matrix's scale (length of its x axis, so rotation does not change it). */
    public static float getScale(Matrix matrix) {
        float scaleX = value(matrix, Matrix.MSCALE_X);
        float skewY = value(matrix, Matrix.MSKEW_Y);
        // A matrix rotated by 90 degrees with scale 2 has scaleX 0 and skewY 2, giving 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public static float getScaleX(Matrix matrix) {
        return value(matrix, Matrix.MSCALE_X);
    }

    public static float getScaleY(Matrix matrix) {
        return value(matrix, Matrix.MSCALE_Y);
    }

    public static float getTranslateX(Matrix matrix) {
        return value(matrix, Matrix.MTRANS_X);
    }

    public static float getTranslateY(Matrix matrix) {
        return value(matrix, Matrix.MTRANS_Y);
    }

    /** Fits the bitmap into width x height, centred, keeping its aspect. */
    public static Matrix fitMatrix(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // CENTER scales by the smaller of the two ratios, so the whole bitmap fits, and then
        // centres it.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /** Maps the bitmap onto the rectangle, covering it and centred. */
    public static Matrix centerCropMatrix(Rect rect, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return matrix;
        }
        // The larger ratio makes the bitmap cover the whole rect. For a 100x100 rect at the origin
        // and a 200x100 bitmap, the scale is max(0.5, 1) = 1 and the x offset is (100 - 200) / 2 =
        // -50.
        float scale = Math.max((float) rect.width() / bitmap.getWidth(), (float) rect.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2.0f,
                rect.top + (rect.height() - bitmap.getHeight() * scale) / 2.0f);
        return matrix;
    }

    /** A copy no wider or higher than max (aspect kept); the original is recycled. */
    public static Bitmap scaleDown(Bitmap bitmap, int max) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Copies the source into an ARGB_8888 bitmap first, so the input can be recycled at the
        // end whatever its config.
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, null);
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        // Width is checked first. For example, 2000x1000 with max 1000 becomes 1000x500.
        if (copy.getWidth() > max) {
            copy = Bitmap.createScaledBitmap(copy, max, (int) (max / ratio), false);
        } else if (copy.getHeight() > max) {
            copy = Bitmap.createScaledBitmap(copy, (int) (max * ratio), max, false);
        }
        // The input is recycled, so callers must not use it after this call.
        bitmap.recycle();
        return copy;
    }

    /** The whole file as text. */
    public static String readFile(String path) throws IOException {
        FileInputStream stream = new FileInputStream(path);
        try {
            // The buffer size is the file length when read. The loop stops at end of stream, and
            // only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = stream.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            stream.close();
        }
    }

    /** A layout written by EditActivity.SaveLayoutTask, with its bitmaps. */
    public static LayoutSave parseLayoutSave(JSONObject json) throws JSONException {
        String name = json.getString("name");
        List<TextTemplate> texts = new ArrayList<>();
        JSONArray textArray = json.optJSONArray("text");
        for (int i = 0; textArray != null && i < textArray.length(); i++) {
            JSONObject t = textArray.getJSONObject(i);
            String id = t.getString("idText");
            TextTemplate text = new TextTemplate(id, t.getString("text"), (float) t.getDouble("size"), t.getString("color"),
                    t.optString("font"), null, t.optString("style"), t.optString("spacing"), t.optString("line"),
                    t.optString("align"));
            // A missing opacityText and opacityStroke each default to 255; the other integer
            // fields default to 0.
            text.setOpacityText("" + t.optInt("opacityText", 255));
            text.setBlurShadowBlur(t.optInt("blurShadow"));
            text.setOpacityShadow(t.optInt(AssetPaths.OPACITY_SHADOW_KEY));
            text.setColorShadow(t.optInt("colorShadow"));
            text.setOpacityBackground(t.optInt("alphaBackground"));
            text.setOpacityStroke(t.optInt("opacityStroke", 255));
            text.setSizeStroker(t.optInt("sizeStroke"));
            text.setColorStroker(t.optInt("colorStroke"));
            text.setWidthShadow((float) t.optDouble("widthShadow", 0));
            text.setLock("" + t.optBoolean("lock"));
            text.setHide("" + t.optBoolean("hide"));
            text.matrix = t.optString("matrix_text");
            // Looked up by the text's idText. A missing file gives a null bitmap.
            text.setBackgourndBitmap(decode(EDITED + "backgroundText/" + id + ".dat"));
            texts.add(text);
        }
        List<ImageTemplate> images = new ArrayList<>();
        JSONArray imageArray = json.optJSONArray("image");
        for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
            JSONObject o = imageArray.getJSONObject(i);
            long id = o.getLong("idImage");
            // The same path is passed for both of the first two constructor arguments.
            ImageTemplate image = new ImageTemplate(o.optString("path"), o.optString("path"), null);
            image.setId(id);
            image.matrix = o.optString("matrix_image");
            image.setLock("" + o.optBoolean("lock"));
            image.setHide("" + o.optBoolean("hide"));
            image.setBitmap(decode(EDITED + "sticker/" + id + ".dat"));
            images.add(image);
        }
        // A missing o_e_t defaults to "127".
        LayoutSave save = new LayoutSave(name, EDITED + "background/" + name, "", json.optString("o_e_t", "127"),
                json.optString("m_p_t"), texts, images);
        save.id = json.optString("idLayout");
        save.setBackgorundBitmap(decode(EDITED + "background/" + name));
        save.setEffectBitmap(decode(EDITED + "effect/" + name));
        return save;
    }

    /** The saved layouts in edited/edit/, oldest first (edit_<millis>.txt by name); unreadable ones are skipped. */
    public static List<LayoutSave> loadSavedLayouts() {
        List<LayoutSave> saves = new ArrayList<>();
        String[] names = new File(EDITED + "edit/").list();
        if (names == null) {
            return saves;
        }
        // The list order from File.list is unspecified, so sorting by name is what fixes the
        // order.
        Arrays.sort(names);
        for (String name : names) {
            String path = EDITED + "edit/" + name;
            try {
                LayoutSave save = parseLayoutSave(new JSONObject(readFile(path)));
                save.pathJson = path;
                saves.add(save);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saves;
    }

    private static Bitmap decode(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Mutable, so the decoded bitmap can be drawn on afterwards.
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A link as a server address. */
    public static String absoluteUrl(String link) {
        // Null and absolute http/https links come back unchanged; anything else is prefixed with
        // BASE.
        if (link == null || link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        return BASE + link;
    }

    /** A thumbnail's server address (image loads go to the server setting's host, as Retrofit's do). */
    public static String getThumbUrl(String thumb) {
        return api.ServerAddress.address(absoluteUrl(thumb));
    }

    /** Names of the folders in dir (empty when it does not exist). */
    public static List<String> listFolderNames(String dir) {
        List<String> names = new ArrayList<>();
        // listFiles returns null for a missing path or a non-directory, which gives an empty list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
