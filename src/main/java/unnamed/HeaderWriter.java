/*
 * Mutable record that writeTo serializes as ints in a fixed order: header id and length, sequence,
 * timestamp and flags, then the payload's own encoding, then width, height, depth, offset and
 * length. A reader must consume the fields in this same order; header and payload are created up
 * front so writeTo has objects to write.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class HeaderWriter
{
    public int sequence;
    public int timestamp;
    public int flags;
    public int width;
    public int height;
    public int depth;
    public int offset;
    public int length;
    public ChunkHeader header;
    public DataBlock payload;
    
    public HeaderWriter() {
        this.header = new ChunkHeader();
        this.payload = new DataBlock();
    }
    
    public final void writeTo(final DataOutputStream stream) throws IOException {
        ByteUtils.writeInt(stream, this.header.id);
        ByteUtils.writeInt(stream, this.header.length);
        ByteUtils.writeInt(stream, this.sequence);
        ByteUtils.writeInt(stream, this.timestamp);
        ByteUtils.writeInt(stream, this.flags);
        this.payload.write(stream);
        ByteUtils.writeInt(stream, this.width);
        ByteUtils.writeInt(stream, this.height);
        ByteUtils.writeInt(stream, this.depth);
        ByteUtils.writeInt(stream, this.offset);
        ByteUtils.writeInt(stream, this.length);
    }
}
