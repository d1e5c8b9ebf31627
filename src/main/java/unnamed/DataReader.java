/*
 * Reads values back in the order they were written: length-prefixed byte arrays and modified UTF-8
 * strings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class DataReader {

    private final DataInputStream input;

    public DataReader(byte[] data) {
        this.input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public final byte[] readBytes() {
        try {
            // An int length comes first, then that many bytes; too few bytes end in an
            // IllegalStateException.
            byte[] data = new byte[this.input.readInt()];
            this.input.readFully(data);
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String readString() {
        try {
            return this.input.readUTF();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
