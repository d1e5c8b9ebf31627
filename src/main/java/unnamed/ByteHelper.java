/*
 * Byte helpers: slice delegates to Utf8Strings, and encrypt runs AES in ECB mode with PKCS5
 * padding, so 20 input bytes give 32 output bytes.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ByteHelper {

    private ByteHelper() {
    }

    public static byte[] slice(byte[] data, int offset, int length) {
        return Utf8Strings.slice(data, offset, length);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            // A key that is not a valid AES length surfaces here as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
