/*
 * Composes text into Unicode NFC form, so the same visible characters get one code sequence, then
 * trims leading and trailing whitespace.
 */
package unnamed;

import java.text.Normalizer;

public final class StringNormalizer {

    private StringNormalizer() {
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC).trim();
    }
}
