/*
 * Builds a URL, turning the checked MalformedURLException into an IllegalArgumentException whose
 * message is the text and whose cause is the original.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlFactory {

    private UrlFactory() {
    }

    public static URL getURL(String text) {
        try {
            return new URL(text);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
