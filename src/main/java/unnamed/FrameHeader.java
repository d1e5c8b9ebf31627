/*
 * Fills version and flags from the first and third of three ints read in order. The middle int is
 * consumed and dropped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameHeader {

    public int flags;
    public int version;

    public void read(DataInputStream is) throws IOException {
        version = ByteUtils.readInt(is);
        // value not used
        ByteUtils.readInt(is);
        flags = ByteUtils.readInt(is);
    }

}
