/*
 * Receives a response body stream along with a debug description.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface Callback {
    void onResult(InputStream body, String debug) throws IOException, SubmitIoException;
}
