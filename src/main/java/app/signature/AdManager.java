/*
 * Builds a 16-character key from the digest of the app's first signing certificate, and uses it to
 * decrypt Base64 strings through a StringCipher. After computing the digest, the code decrypts a
 * stored value and, when it differs from the digest text, posts a delayed task on the main thread.
 * State lives in one lazily created instance shared through getInstance.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.applovin.exoplayer2.d.e0_2;

import crypto.StringCipher;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

import validation.AdValidator;

public class AdManager {

    public static AdManager instance;

    public StringCipher cipher;
    public String key;
    public String signatureHash;

    public final void scheduleSignatureCheck(Context context, Integer random) {
        String valueFile = new String(new byte[] {70, 82, 48, 66, 82, 111, 65, 110, 74, 110, 51, 121, 119, 119, 48, 80, 111, 121, 83, 104, 99, 90, 110, 68, 101, 99, 83, 115, 121, 98, 82, 114, 75, 72, 114, 52, 54, 51, 49, 49, 110, 68, 81, 61});
        valueFile = getInstance().decryptWithFlag(context, valueFile, false);
        // signatureHash must already be set; loadKey assigns it before calling this method, and a
        // null value here would throw NullPointerException.
        if (!signatureHash.equals(valueFile)) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs e0_2 on the main thread one second later, given this manager, the decrypted
            // value, null and the int 5.
            handler.postDelayed(new e0_2(this, valueFile, null, 5), 1000);
        }
    }

    /**
     * Returns str unchanged when skipDecryption is set, when AdValidator.isBlank accepts it, or
     * when decoding or decryption throws. The cipher is built once, from loadKey.
     */
    public final String decryptWithFlag(Context context, String str, boolean skipDecryption) {
        if (skipDecryption || AdValidator.isBlank(str)) {
            return str;
        }
        if (cipher == null) {
            cipher = new StringCipher(loadKey(context));
        }
        try {
            try {
                byte[] encrypted = Base64.decode(str, Base64.DEFAULT);
                byte[] decrypted = ((Cipher) this.cipher.cipher).doFinal(encrypted);
                return new String(decrypted);
            } catch (Exception e) {
                // Any failure is rewrapped so the outer catch logs it and falls back to returning
                // the input unchanged.
                throw new InterruptedException(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }


    /**
     * Same as decryptWithFlag with skipDecryption false.
     */
    public String decrypt(Context context, String valueFile) {
        return decryptWithFlag(context, valueFile, false);
    }

    public String loadKey(Context context) {
        // Cached after the first success; a null or empty key makes the method recompute it.
        if (key==null||key.equals("")) {
            try {
                String packageName = context.getPackageName();
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

                byte[] digestName = {83, 72, 65};
                String fieldName = new String(new byte[] {115, 105, 103, 110, 97, 116, 117, 114, 101, 115});
                Field signatureField = PackageInfo.class.getField(fieldName);
                Signature[] signatures = (Signature[]) signatureField.get(info);
                // Only the first signature is used; with none, control falls through to return
                // null and key stays unset.
                if (signatures.length > 0) {
                    Signature signature = signatures[0];
                    MessageDigest md = MessageDigest.getInstance(new String(digestName));
                    md.update(signature.toByteArray());
                    signatureHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                    // key must be set before the check below: it decrypts through the singleton,
                    // whose cipher may still be null and call loadKey again, and with key set that
                    // call returns at once instead of recursing.
                    key = signatureHash.substring(0, 16);
                    scheduleSignatureCheck(context, null);
                    return key;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null on any failure, leaving key unset so the next call retries.
            return null;
        }
        return key;
    }
}
