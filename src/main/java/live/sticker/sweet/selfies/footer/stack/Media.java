/*
 * A mutable record of a media file's name, path and integer type, set through the constructor or
 * setters.
 */
package live.sticker.sweet.selfies.footer.stack;

public class Media {
    private String nameFile;
    private String path;
    /**
     * Negative type markers that are static but not final, so they can be reassigned; a
     * default-constructed Media has type 0, which matches neither.
     */
    public static int VIDEO = -2;
    public static int PHOTO = -1;
    private int type;

    public Media() {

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

    public Media(String nameFile, String path, int type) {
        this.nameFile = nameFile;
        this.path = path;
        this.type = type;
    }
}
