package crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;

import javax.crypto.spec.SecretKeySpec;

public class Pbkdf2 {
    public Salt saltHolder;

    public MacWrapper hmac;

    public Pbkdf2(Salt saltHolder) {
        this.saltHolder = saltHolder;
        hmac = null;
    }

    public byte[] deriveKey(char[] password, int dkLen) {
        final SecretKeySpec passwordKey;
        // Generate the Secret Key
        byte pwBytes[] = new byte[password.length];
        // Each char is cast to its low byte, which holds every character up to 0xFF. A password
        // with a character above 0xFF is taken as UTF-8 instead, so no high bits are dropped.
        for (int i = 0; i < password.length; i++)
            pwBytes[i] = (byte) password[i];
        if (!new String(pwBytes, StandardCharsets.ISO_8859_1).equals(new String(password)))
            pwBytes = new String(password).getBytes(StandardCharsets.UTF_8);

        // The Mac is created lazily and reused across calls; init below rekeys it every time.
        if (hmac == null) {
            String hmacAlgorithm = "HmacSHA1";
            hmac = new MacWrapper(hmacAlgorithm);
        }
        passwordKey = new SecretKeySpec(pwBytes, "HmacSHA1");

        try {
            hmac.mac.init(passwordKey);

        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
            // the combination of the hashing algorithm and the key is
            // not correct.
        }


        // A requested length of zero means one full MAC output, 20 bytes for HmacSHA1.
        if (dkLen == 0)
            dkLen = hmac.macLength;

        final MacWrapper prf = hmac;

        byte[] s = (byte[]) saltHolder.salt;
        if (s == null) s = new byte[0];

        byte[] xorsum;

        int hLen = prf.macLength;

        // Rounds up to whole blocks: for dkLen 32 and hLen 20, 32/20 is 1 plus 1 for the
        // remainder, giving 2 blocks and a 12-byte last block.
        int numberOfHLengthBlocks = dkLen / hLen + (dkLen % hLen > 0 ? 1 : 0);
        // Length of the last, possibly partial, block
        int lastBlockLength = dkLen - (numberOfHLengthBlocks - 1) * hLen;
        byte[] derivedKey = new byte[numberOfHLengthBlocks * prf.macLength];

        int offset = 0;
        for (int i = 1; i <= numberOfHLengthBlocks; i++) {
            xorsum = new byte[prf.macLength];

            // First iteration is initialized with the salt and the big-endian block index.
            byte[] uSubj = new byte[s.length + 4];
            System.arraycopy(s, 0, uSubj, 0, s.length);
            // Writes the block index i as four big-endian bytes after the salt; i = 1 appends 00
            // 00 00 01.
            uSubj[s.length + 0] = (byte) (i / (256 * 256 * 256));
            uSubj[s.length + 1] = (byte) (i / (256 * 256));
            uSubj[s.length + 2] = (byte) (i / (256));
            uSubj[s.length + 3] = (byte) (i);

            // Fixed 1000 rounds; each round MACs the previous output and XORs it into the block
            // result.
            for (int iter = 0; iter < 1000; iter++) {
                uSubj = prf.mac.doFinal(uSubj);

                for (int j = 0; j < xorsum.length; j++)
                    xorsum[j] ^= uSubj[j];

            }
            System.arraycopy(xorsum, 0, derivedKey, offset, xorsum.length);
            offset += hLen;
        }
        // When the last block is partial, the output is cut to dkLen; 40 bytes become 32 in the
        // example above.
        if (lastBlockLength < hLen) {
            // Truncate to the requested key length
            byte[] b = new byte[dkLen];
            System.arraycopy(derivedKey, 0, b, 0, dkLen);
            return b;
        }
        return derivedKey;
    }
}
