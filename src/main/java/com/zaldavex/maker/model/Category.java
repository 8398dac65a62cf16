/*
 * Plain data holder for one category entry with display strings, colour values, a link, a
 * thumbnail and an optional list of child categories of the same type, so entries can nest into a
 * tree.
 */
package com.zaldavex.maker.model;

import java.util.List;

public class Category {

    /**
     * Values meant for type; the constructor does not check them, so any int is stored as given.
     */
    public final static int TYPE_FULL = 1;
    public final static int TYPE_HALF = 2;
    public int type;
    public String name;
    public String middle;
    public String sub;
    public String background;
    public String textColor;
    public String link;
    public String thumb;
    /**
     * Child categories; this may be null or empty. getSubType returns this same list object, so
     * changes made through it affect this entry.
     */
    public List<Category> subType;

    public Category(int type,
                    String name,
                    String middle,
                    String sub,
                    String background,
                    String textColor,
                    String link,
                    String thumb,
                    List<Category> listSub) {
        this.type = type;
        this.name = name;
        this.middle = middle;
        this.sub = sub;
        this.background = background;
        this.textColor = textColor;
        this.link = link;
        this.thumb = thumb;
        subType = listSub;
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
