package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the MIME header lines of a message payload ("Name: value", each
 * ended by CRLF; an empty line ends the headers).
 */
public final class MimeHeaderParser extends HeaderParser {

    @Override
    public final int readHeaderLine(DataInputStream in) throws IOException {
        String line = ByteStrings2.readUntil(in, "\r\n");
        if (line == null) {
            return 0;
        }
        if (line.length() > 0) {
            this.addHeaderLine(line);
        }
        return ByteStrings2.byteLength(line);
    }
}
