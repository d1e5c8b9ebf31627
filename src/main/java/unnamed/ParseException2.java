package unnamed;

public class ParseException2 extends RuntimeException {

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
