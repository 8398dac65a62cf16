/*
 * Holds a salt value; the no-argument constructor leaves it null.
 */
package crypto;

/**
 * Salt holder.
 */
public class Salt {
    public Object salt;

    public Salt() {}

    public Salt(byte[] s) {
        salt = s;
    }

}
