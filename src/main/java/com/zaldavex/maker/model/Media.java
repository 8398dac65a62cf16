/*
 * Media file entry holding a file name, a path and an int type tag.
 */
package com.zaldavex.maker.model;

public class Media {
    public String nameFile;
    public String path;
    public int type;
    /**
     * Type tags: PHOTO is -1 and VIDEO is -2. The constructor accepts any int, so type is not
     * checked against them.
     */
    public static int PHOTO = -1;
    public static int VIDEO = -2;
    /**
     * Leaves nameFile and path null and type 0, which matches neither tag.
     */
    public Media(){

    }

    public Media(String _nameFile, String _path, int _type){
        nameFile = _nameFile;
        path = _path;
        type = _type;
    }

    public String getNameFile() {
        return nameFile;
    }
    public String getPath() {
        return path;
    }
    public int getType() {
        return type;
    }

    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

}
