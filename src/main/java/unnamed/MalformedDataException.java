/*
 * Unchecked exception for malformed input, with an optional cause; MessageParser throws it for
 * control bytes.
 */
package unnamed;

public class MalformedDataException extends RuntimeException {

    public MalformedDataException(String message) {
        super(message);
    }

    public MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
