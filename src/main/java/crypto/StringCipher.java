package crypto;

/**
 * The decoder of the app's hidden strings would be here. It holds no working cipher (decided: no
 * hidden string is decoded), so AdManager.decryptWithFlag fails and returns its input, as its own
 * catch does.
 */
public class StringCipher {
    public final Object cipher = null;

    public StringCipher(String key) {
    }
}
