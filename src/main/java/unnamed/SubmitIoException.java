/*
 * Wraps an IOException in a checked exception with code 2, which is also appended to the message.
 */
package unnamed;

import java.io.IOException;

// Wrapper exception for IOExceptions
public final class SubmitIoException extends Exception {
    /**
     * Never reassigned, so getCode always returns 2.
     */
    private int code = 2;

    public SubmitIoException(String message, IOException cause) {
        super(message + StringResources.translate("") + "2", cause);
    }

    @Override
    public final IOException getCause() {
        return (IOException) super.getCause();
    }

    public final int getCode() {
        return code;
    }
}
