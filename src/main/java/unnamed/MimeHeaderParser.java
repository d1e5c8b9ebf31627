/*
 * Reads one CRLF-terminated header line from a stream and stores it unless it is blank. It returns
 * the length that Utf8Strings.byteLength gives for the line.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class MimeHeaderParser extends HeaderParser {

    @Override
    public final int readHeaderLine(DataInputStream in) throws IOException {
        String line = Utf8Strings.readUntil(in, "\r\n");
        // A null from readUntil is reported as 0 bytes, and no header is added.
        if (line == null) {
            return 0;
        }
        if (line.length() > 0) {
            this.addHeaderLine(line);
        }
        return Utf8Strings.byteLength(line);
    }
}
