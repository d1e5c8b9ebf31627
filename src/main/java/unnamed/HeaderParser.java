/*
 * Abstract HeaderMap whose subclasses read header lines from a DataInputStream and return an int.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class HeaderParser extends HeaderMap {

    public abstract int readHeaderLine(DataInputStream in) throws IOException;
}
