package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.CommonUtils;

import live.sticker.sweet.selfies.animator.timer.process.ImageTemplate;
import live.sticker.sweet.selfies.animator.utils.dragswipe.TemplateEdit;
import live.sticker.sweet.selfies.render.motion.adapter.Position;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

import api.TemplateApiService;
import network.RetrofitClient;

/**
 * Turns an unpacked template pack into a TemplateEdit and fetches the fonts it names that are not
 * on the device yet; the template goes to the listener once the last font is saved.
 * <p>
 * The pack (a zip) holds one layout JSON in the keys the editor writes for a saved layout:
 * {@code idLayout, name, text[{idText, text, size, color, font, style, spacing, line, align,
 * opacityText, ..., lock, hide, matrix_text}], image[{idImage, path, matrix_image, lock, hide}]},
 * the background image under the file name given by {@code name}, and each image layer's file
 * under its {@code path}. Matrices are in background pixels: a text's matrix places its top-left
 * corner, an image's matrix maps the image onto its box. A font is a server path whose first 10
 * characters are cut to name the file (e.g. {@code fonts/ttf/DejaVuSans.ttf}).
 */
public class TemplateDownloader {
    public static List<File> unpackedFiles;

    public Callback listener;
    public int downloadedCount;
    public int fontCount;

    public interface Callback {
        void finishWithResult(String path);

        void applyTemplate(TemplateEdit templateEdit);
    }

    /**
     * Runs on the thread that delivered the pack, before the unpack folder is deleted, so every
     * bitmap is decoded here.
     */
    public static void handleUnpacked(TemplateDownloader holder, List<File> files, Context context) throws Exception {
        File layoutFile = null;
        for (File file : files) {
            if (file.getName().endsWith(".json")) {
                layoutFile = file;
            }
        }
        if (layoutFile == null) {
            throw new Exception("no layout in the pack");
        }
        JSONObject json = new JSONObject(CommonUtils.readFile(layoutFile.getPath()));
        File dir = layoutFile.getParentFile();
        String name = json.getString("name");

        List<TextTemplate> texts = new ArrayList<>();
        JSONArray textArray = json.optJSONArray("text");
        for (int i = 0; textArray != null && i < textArray.length(); i++) {
            JSONObject t = textArray.getJSONObject(i);
            float[] values = new float[9];
            CommonUtils.stringToMatrix(t.optString("matrix_text")).getValues(values);
            Position position = new Position(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
            TextTemplate text = new TextTemplate(t.getString("idText"), t.getString("text"), (float) t.getDouble("size"),
                    t.getString("color"), t.getString("font"), position, t.optString("style"), t.optString("spacing"),
                    t.optString("line"), t.optString("align"));
            text.setOpacityText("" + t.optInt("opacityText", 255));
            text.setBlurShadowBlur(t.optInt("blurShadow"));
            text.setColorShadow(t.optInt("colorShadow"));
            text.setOpacityStroke(t.optInt("opacityStroke", 255));
            text.setSizeStroker(t.optInt("sizeStroke"));
            text.setColorStroker(t.optInt("colorStroke"));
            text.setWidthShadow((float) t.optDouble("widthShadow", 0));
            text.setLock("" + t.optBoolean("lock"));
            text.setHide("" + t.optBoolean("hide"));
            texts.add(text);
        }

        List<ImageTemplate> images = new ArrayList<>();
        JSONArray imageArray = json.optJSONArray("image");
        for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
            JSONObject o = imageArray.getJSONObject(i);
            String path = o.getString("path");
            Bitmap bitmap = decode(new File(dir, path));
            RectF box = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            CommonUtils.stringToMatrix(o.optString("matrix_image")).mapRect(box);
            ImageTemplate image = new ImageTemplate(path, path, new Position(box.left, box.top, box.right, box.bottom));
            image.setId(o.optLong("idImage"));
            image.setBitmap(bitmap);
            image.setLock("" + o.optBoolean("lock"));
            image.setHide("" + o.optBoolean("hide"));
            images.add(image);
        }

        TemplateEdit templateEdit = new TemplateEdit(name, name, null, texts, images, false);
        templateEdit.setBackground(decode(new File(dir, name)));

        // Every missing font is counted before the first download starts.
        List<String> missing = new ArrayList<>();
        for (TextTemplate text : texts) {
            String font = text.getFonts();
            if (!new File("/data/data/cover.maker.face.sweet.sefies/file/edited/font/" + font.substring(10)).exists() && !missing.contains(font)) {
                missing.add(font);
            }
        }
        holder.downloadedCount = 0;
        holder.fontCount = missing.size();
        if (missing.isEmpty()) {
            holder.listener.applyTemplate(templateEdit);
            return;
        }
        TemplateApiService apiService = RetrofitClient.getRetrofit().create(TemplateApiService.class);
        for (String font : missing) {
            apiService.getTemplate(CommonUtils.absoluteUrl(font)).enqueue(new FontFileCallback(holder, font, templateEdit, font.substring(10)));
        }
    }

    private static Bitmap decode(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new Exception(file.getName() + " cannot be read");
        }
        return bitmap;
    }
}
