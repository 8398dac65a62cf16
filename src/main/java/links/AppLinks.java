package links;

/** The background and sticker list links from the home JSON. */
public class AppLinks {
    public static String backgroundLink;
    public static String stickerLink;
}
