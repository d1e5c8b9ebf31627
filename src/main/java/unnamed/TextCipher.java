/*
 * Encrypts and decrypts text with a password-based cipher and carries ciphertext as a hex string.
 * getInstance caches one instance per prefixed password in a static map, and each instance holds
 * an encrypt Cipher and a decrypt Cipher built from the same key and parameters. Both operations
 * try up to three times and return null when every attempt fails; only decryption reports that
 * failure.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class TextCipher
{
   private static final Map INSTANCES = new HashMap();

   private static final byte[] SALT = new byte[]{};

   private Cipher encryptCipher;

   private Cipher decryptCipher;

   private TextCipher(String password)
   {
      super();
      try {
         // The same SALT and iteration count go into the parameter spec below; changing either
         // makes earlier ciphertexts undecryptable.
         PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), SALT, 19);
         SecretKey key = SecretKeyFactory.getInstance(StringResources.translate("")).generateSecret(keySpec);
         this.encryptCipher = Cipher.getInstance(key.getAlgorithm());
         this.decryptCipher = Cipher.getInstance(key.getAlgorithm());
         PBEParameterSpec paramSpec = new PBEParameterSpec(SALT, 19);
         this.encryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
         this.decryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
         return;
      } catch (Exception e) {
         ErrorReporter.reportError(StringResources.translate(""), e);
         return;
      }
   }

   public static TextCipher getInstance(String password) {
      // The prefixed password is both the cache key and the key material, so equal passwords share
      // one instance.
      password = StringResources.translate("") + password;
      if (!INSTANCES.containsKey(password)) {
         INSTANCES.put(password, new TextCipher(password));
      }
      return (TextCipher)INSTANCES.get(password);
   }

   private String encryptWithRetry(String text, boolean report, int attempts)
   {
      String result;
      // Cipher objects hold state, so calls on one instance run one at a time; the recursive retry
      // re-enters the same monitor.
      synchronized (this)
      {
         // attempts counts tries: 3 gives remaining 2, a retry with 2 gives 1, and a retry with 1
         // gives 0, at which point the call gives up.
         int remaining = attempts - 1;
         try {
            byte[] bytes = Utf8Strings.getBytes(text);
            result = HexUtils.toHexString(this.encryptCipher.doFinal(bytes));
            // make sure the result can be decrypted again
            try {
               // A ciphertext that does not decrypt counts as a failed attempt and triggers the
               // retry.
               this.decryptCipher.doFinal(HexUtils.fromHex(result));
            } catch (Throwable e) {
               throw new Exception(StringResources.translate(""), e);
            }
         } catch (Throwable e) {
            if (remaining > 0) {
               result = this.encryptWithRetry(text, report, remaining);
            } else {
               if (report) {
                  ErrorReporter.reportError(StringResources.translate(""), e);
               }
               result = null;
            }
         }
      }
      return result;
   }

   private String decryptWithRetry(String text, boolean report, int attempts)
   {
      String result;
      synchronized (this)
      {
         int remaining = attempts - 1;
         try {
            byte[] bytes = HexUtils.fromHex(text);
            result = Utf8Strings.toString(this.decryptCipher.doFinal(bytes));
         } catch (Throwable e) {
            if (remaining > 0) {
               result = this.decryptWithRetry(text, report, remaining);
            } else {
               if (report) {
                  // The context holds the input text, the report flag and remaining, which is
                  // always 0 at this point.
                  ErrorReporter.reportErrorWithContext(StringResources.translate(""), e, StringResources.translate("") + text + ", " + report + ", " + remaining);
               }
               result = null;
            }
         }
      }
      return result;
   }

   public final String encrypt(String text)
   {
      return this.encryptWithRetry(text, false, 3);
   }

   public final String decrypt(String text)
   {
      return this.decryptWithRetry(text, true, 3);
   }
}
