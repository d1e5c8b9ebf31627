package unnamed;

import java.text.Normalizer;

/**
 * Brings a text into one form before it is compared: composed characters,
 * without leading or trailing white space.
 */
public final class StringNormalizer {

    private StringNormalizer() {
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC).trim();
    }
}
