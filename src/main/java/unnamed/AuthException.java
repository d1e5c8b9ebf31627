/*
 * Unchecked exception that carries four fields read from a fault or login-status element, with
 * parsers that walk such an element and throw. handle always throws, and readLoginStatus throws
 * only on an error status. The has methods let callers test a field without reading it themselves.
 */
package unnamed;

import java.io.IOException;

public class AuthException extends RuntimeException {

    private final String code;
    private final String reason;
    private final String condition;
    private final String text;

    public AuthException(String code, String reason, String condition, String text) {
        // The message is code and reason joined by ": ", e.g. "null: null" when neither was found.
        super(code + ": " + reason);
        this.code = code;
        this.reason = reason;
        this.condition = condition;
        this.text = text;
    }

    private static String localName(CacheReader reader) {
        String name = reader.getName();
        // Strips a namespace prefix: "s:Value" gives "Value"; with no colon indexOf returns -1, so
        // the whole name is kept.
        return name == null ? null : name.substring(name.indexOf(':') + 1);
    }

    /**
     * Expects the reader on the element's start tag and reads until the end tag at the same depth,
     * accepting both faultcode/faultstring and Value/Text fault names.
     */
    public static void handle(CacheReader reader) throws IOException, MalformedDataException {
        int depth = reader.getDepth();
        String code = null;
        String reason = null;
        String condition = null;
        StringBuilder text = new StringBuilder();
        boolean inDetail = false;
        reader.next();
        while (reader.hasNext() && !(reader.isEndTag() && reader.getDepth() == depth)) {
            if (reader.isStartTag()) {
                String name = localName(reader);
                // Value and Text fill only empty fields, so the first occurrence wins.
                if (name.equals("faultcode") || (name.equals("Value") && code == null)) {
                    code = reader.nextText().trim();
                } else if (name.equals("faultstring") || (name.equals("Text") && reason == null)) {
                    reason = reader.nextText().trim();
                } else if (name.equals("errorcode")) {
                    condition = reader.nextText().trim();
                } else if (name.equals("detail") || name.equals("Detail")) {
                    // From here on, every non-start event that has text adds its trimmed text.
                    inDetail = true;
                }
            } else if (inDetail && reader.getText() != null) {
                text.append(reader.getText().trim());
            }
            reader.next();
        }
        // Throws even when nothing matched, leaving the fields null and text empty.
        throw new AuthException(code, reason, condition, text.toString());
    }

    public static void readSecurityHeader(CacheReader reader) throws IOException, MalformedDataException {
        handle(reader);
    }

    public static void readLoginStatus(CacheReader reader) throws IOException, MalformedDataException {
        int depth = reader.getDepth();
        String status = null;
        String error = null;
        reader.next();
        while (reader.hasNext() && !(reader.isEndTag() && reader.getDepth() == depth)) {
            if (reader.isStartTag()) {
                String name = localName(reader);
                if (name.equals("reqstatus")) {
                    status = reader.nextText().trim();
                } else if (name.equals("errorstatus")) {
                    error = reader.nextText().trim();
                }
            }
            reader.next();
        }
        // Returns normally when no errorstatus is present or it is "0x0"; otherwise the error
        // fills code and condition, and the status fills reason and text.
        if (error != null && !error.equals("0x0")) {
            throw new AuthException(error, status, error, status);
        }
    }

    public final String getDetails() {
        return this.code + ", " + this.reason + ", " + this.condition + ", " + this.text;
    }

    public final boolean hasCode(String code) {
        // Matches the exact code or a prefixed one: "s:Sender" matches hasCode("Sender").
        return this.code != null && (this.code.equals(code) || this.code.endsWith(":" + code));
    }

    public final boolean hasReason(String reason) {
        return StringUtils.isEqual(this.reason, reason);
    }

    public final boolean hasCondition(String condition) {
        return StringUtils.isEqual(this.condition, condition);
    }

    public final boolean hasText(String text) {
        return StringUtils.isEqual(this.text, text);
    }
}
