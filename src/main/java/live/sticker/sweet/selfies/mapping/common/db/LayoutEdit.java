/*
 * Groups a named edit layout's image stickers, text callouts and canvas view under one id; it has
 * no constructor, so callers assign the public fields directly.
 */
package live.sticker.sweet.selfies.mapping.common.db;

import java.util.List;

import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.mapping.common.delegate.CalloutView;
import live.sticker.sweet.selfies.transport.home.reflection.StickerView;

public class LayoutEdit {
    public String id;
    public String name;
    public List<StickerView> listImage;
    public List<CalloutView> listText;
    public EditActivity.EditCanvasView pipView;
}
