package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Is handed the body of a web-service reply, with the log of the call.
 */
public interface Callback {
    void onResult(InputStream body, String debug) throws IOException, SubmitIoException;
}
