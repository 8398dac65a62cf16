/*
 * Holds one display category with its colours, thumbnail, link and layout type. The category can
 * nest further categories through subType, which forms a tree of any depth. All values are fixed
 * in the constructor and only getters are exposed.
 */
package live.sticker.sweet.selfies.mapping.leading;

import java.util.List;

public class Category {
    private final static int TYPE_FULL = 1;
    private final static int TYPE_HALF = 2;

    private int type;
    private String middle;
    private String sub;
    private String background;
    private String textColor;
    private String thumb;
    private String name;
    private String link;
    private List<Category> subType;

    /**
     * Arguments come in a different order from the fields: name is second and mid fills middle.
     * Swapping two adjacent String arguments would compile silently.
     */
    public Category(int type, String name, String mid, String sub, String background, String textColor, String link, String thumb, List<Category> subType) {
        this.type = type;
        this.name = name;
        this.middle = mid;
        this.sub = sub;
        this.background = background;
        this.textColor = textColor;
        this.link = link;
        this.thumb = thumb;
        this.subType = subType;
    }

    public String getBackground() {
        return background;
    }

    public String getLink() {
        return link;
    }

    public String getMiddle() {
        return middle;
    }

    public String getName() {
        return name;
    }

    public String getSub() {
        return sub;
    }

    /**
     * Returns the caller's list itself, so changes made through it show up in every holder of that
     * list; it is whatever was passed, possibly null.
     */
    public List<Category> getSubType() {
        return subType;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }
}
