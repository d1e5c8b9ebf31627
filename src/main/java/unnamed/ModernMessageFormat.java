/*
 * Parses a binary message header. Byte 0 is the header length, byte 1 the operation, bytes 2-3 the
 * big-endian part size and bytes 4-7 the big-endian identifier. Type-length-value fields follow,
 * up to the header length, and a type-1 field of 8 bytes gives the count of bytes still to come.
 * When a part follows, flags and a session id are read from the eight bytes right after the
 * header. getBytes rebuilds only the fixed 8-byte prefix.
 */
package unnamed;

public final class ModernMessageFormat extends MessageFormat {

    private static final int OP_SYN = 0x1;
    private static final int TLV_DATA_REMAINING = 0x1;

    private final int headerLength;
    private final int operation;
    private final boolean valid;

    /**
     * The first eight bytes are read without a length check, so a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public ModernMessageFormat(byte[] bytes) {
        this.headerLength = bytes[0] & 0xff;
        this.operation = bytes[1] & 0xff;
        int partSize = (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
        this.identifier = (bytes[4] & 0xff) << 24 | (bytes[5] & 0xff) << 16 | (bytes[6] & 0xff) << 8 | (bytes[7] & 0xff);
        long remaining = 0;
        // Each field is a type byte, a length byte, then length value bytes, and a type of 0 ends
        // the walk. For example, with headerLength 20 and a type-1, length-8 field at offset 8,
        // bytes 10..17 form the 64-bit remaining count and the walk moves on to 18.
        for (int at = 8; at + 2 <= this.headerLength; ) {
            int type = bytes[at] & 0xff;
            int length = bytes[at + 1] & 0xff;
            if (type == 0) {
                break;
            }
            if (type == TLV_DATA_REMAINING && length == 8) {
                remaining = 0;
                for (int i = 0; i < 8; i++) {
                    remaining = remaining << 8 | (bytes[at + 2 + i] & 0xff);
                }
            }
            at += 2 + length;
        }
        // The check guarantees that bytes headerLength through headerLength+7 exist before the
        // flags and the session id are read from them.
        if (partSize > 0 && this.headerLength + 8 <= bytes.length) {
            this.flags = bytes[this.headerLength + 1] & 0xff;
            this.sessionId = (bytes[this.headerLength + 4] & 0xff) << 24 | (bytes[this.headerLength + 5] & 0xff) << 16
                    | (bytes[this.headerLength + 6] & 0xff) << 8 | (bytes[this.headerLength + 7] & 0xff);
        }
        // Bit 0 of the operation adds FLAG_WAIT on top of any flags read above.
        if ((this.operation & OP_SYN) != 0) {
            this.flags |= FLAG_WAIT;
        }
        this.dataStart = this.headerLength;
        this.size = partSize;
        this.offset = 0;
        // total covers this part plus the announced remainder. For example, size 1000 and
        // remaining 4000 give total 5000.
        this.total = this.size + remaining;
        this.dataLength = this.size;
        // Valid requires a header of at least 8 bytes and the whole part present in the array.
        this.valid = this.headerLength >= 8 && this.headerLength + partSize <= bytes.length;
    }

    @Override
    public final boolean isValid() {
        return this.valid && super.isValid();
    }

    @Override
    public final int length() {
        return this.headerLength;
    }

    @Override
    public final byte[] getBytes() {
        // The length byte is always 8 and size is cut to its low 16 bits. TLV fields and the flags
        // read after the header are not written.
        byte[] bytes = new byte[8];
        bytes[0] = 8;
        bytes[1] = (byte) this.operation;
        bytes[2] = (byte) (this.size >> 8);
        bytes[3] = (byte) this.size;
        bytes[4] = (byte) (this.identifier >> 24);
        bytes[5] = (byte) (this.identifier >> 16);
        bytes[6] = (byte) (this.identifier >> 8);
        bytes[7] = (byte) this.identifier;
        return bytes;
    }
}
