package unnamed;

/**
 * A stored file or a server reply could not be read.
 */
public class ParseException2 extends RuntimeException {

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
