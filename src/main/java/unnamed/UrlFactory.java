package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes the URL of an address written as text.
 */
public final class UrlFactory {

    private UrlFactory() {
    }

    /** The URL of the text; a text that is no URL throws an IllegalArgumentException. */
    public static URL getURL(String text) {
        try {
            return new URL(text);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
