package live.sticker.sweet.selfies.transport.popup.custom;

/**
 * One canvas size in the ratio picker: card colour, width x height and title.
 */
public class RatioModel {
    public String color;
    public int x;
    public int y;
    public String title;
    public boolean isInstagram;

    public RatioModel(String color, int x, int y, String title) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.title = title;
    }
}
