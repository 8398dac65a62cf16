package app.common;

import java.util.List;

import live.sticker.sweet.selfies.transport.popup.custom.RatioModel;

/**
 * Builds the canvas-size entries of the ratio picker.
 */
public class GeometryUtil {

    public static void addRatio(String color, int x, int y, String title, List<RatioModel> list) {
        list.add(new RatioModel(color, x, y, title));
    }
}
