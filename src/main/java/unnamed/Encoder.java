/*
 * Percent-encodes and decodes text as UTF-8, keeping spaces as %20 and literal plus signs as plus
 * signs, so a round trip returns the input; null passes through as null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Encoder {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // URLEncoder writes a space as + and a literal + as %2B, so swapping + for %20 is
            // unambiguous: "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Escaping + first keeps "a+b" as "a+b" rather than "a b"; a malformed escape such as
            // "50%" makes the decoder throw, and the input is returned as it came.
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
