/*
 * Looks up a Mac by algorithm name and records its output length in bytes.
 */
package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public class MacWrapper {
    public int macLength;

    public Mac mac;

    public MacWrapper(String hmac) {
        try {
            mac = Mac.getInstance(hmac);
            macLength = mac.getMacLength();

        } catch (NoSuchAlgorithmException e) {
            // Unknown algorithm names surface as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }
}
