package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A header map that reads its lines from a stream, one at a time.
 */
public abstract class HeaderParser extends HeaderMap {

    /**
     * Reads one header line and adds it.
     *
     * @return the length of the line read, 0 for the empty line that ends the headers
     */
    public abstract int readHeaderLine(DataInputStream in) throws IOException;
}
