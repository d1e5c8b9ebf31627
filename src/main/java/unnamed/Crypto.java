/*
 * Answers a challenge by MD5-hashing the challenge followed by the credential key, and returns the
 * digest as lowercase hex.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Crypto {

    private Crypto() {
    }

    public static String encrypt(String challenge, Credentials credentials) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(Utf8Strings.getBytes(challenge + credentials.getKey()));
        return HexUtils.toHexString(hash).toLowerCase();
    }
}
