/*
 * Holds the header fields of a transfer message and answers the DownloadSegment queries from them.
 * The flags drive the state tests; offset, size and total place the chunk within the whole object;
 * received tracks how many bytes have arrived. Static helpers read and write little-endian ints
 * and longs, which Message uses for its 48-byte header.
 */
package unnamed;

public abstract class MessageFormat extends DownloadSegment {

    protected static final int FLAG_ACK = 0x2;
    protected static final int FLAG_WAIT = 0x4;
    protected static final int FLAG_ERROR = 0x8;
    protected static final int FLAG_OBJECT_DATA = 0x20;
    protected static final int FLAG_BYE_ACK = 0x40;
    protected static final int FLAG_HANDSHAKE = 0x100;
    /**
     * This is a multi-bit mask, so the file-data tests require all of its bits, unlike the
     * single-bit flags above.
     */
    protected static final int FLAG_FILE_DATA = 0x1000030;

    protected int sessionId;
    protected int identifier;
    protected long offset;
    protected long total;
    protected int size;
    protected int flags;
    protected int ackId;
    protected int ackUid;
    protected long ackSize;
    protected int dataStart;
    protected int dataLength;
    /**
     * Count of bytes received, set by update, raised by attach and cleared by reset; it can differ
     * from size.
     */
    private long received;
    private boolean active;
    private Priority priority = Priority.NORMAL;

    protected MessageFormat() {
    }

    public final boolean isStreamed() {
        // Flags of 0x1000030 or 0x20 count as streamed, while 0x1000000 alone does not.
        return (this.flags & FLAG_FILE_DATA) == FLAG_FILE_DATA || (this.flags & FLAG_OBJECT_DATA) != 0;
    }

    public final long getBodyOffset() {
        return this.offset;
    }

    public final int getBodyLength() {
        return this.size;
    }

    /**
     * Turns the message into one chunk of length bytes that starts at 0 and is already fully
     * received, taking the session id from the service.
     */
    public final void update(BaseService service, int length, MessagePacket packet) {
        this.bind(service);
        this.offset = 0;
        this.size = length;
        this.total = length;
        this.received = length;
    }

    @Override
    public final boolean isPaused() {
        return (this.flags & FLAG_WAIT) != 0;
    }

    @Override
    public final void attach(DownloadSegment other) {
        // Attaching the message to itself marks it fully received; another segment adds its size,
        // so received 100 plus a 50-byte segment gives 150.
        if (other == this) {
            this.received = this.size;
        } else {
            this.received += other.getSize();
        }
    }

    @Override
    public final boolean isFinished() {
        // Only the offset is tested, so any chunk starting at 0 counts as finished.
        return this.offset == 0;
    }

    @Override
    public final boolean isStopped() {
        // True for the last chunk: with offset 900, size 100 and total 1000 it holds. getSize here
        // is the larger of received and size.
        return this.offset + this.getSize() >= this.total;
    }

    @Override
    public final Priority getSegment() {
        return this.priority;
    }

    @Override
    public final void setSegment(Priority priority) {
        this.priority = priority;
    }

    @Override
    public final long getDownloaded() {
        return this.received;
    }

    @Override
    public final long getAckSize() {
        return this.ackSize;
    }

    @Override
    public final void setAckSize(long ackSize) {
        this.ackSize = ackSize;
    }

    @Override
    public final void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    @Override
    public final int getDataLength() {
        return this.dataLength;
    }

    @Override
    public final int getDataStart() {
        return this.dataStart;
    }

    @Override
    public final int getState() {
        // Returns the same value as getFlags.
        return this.flags;
    }

    @Override
    public final void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public final int getFlags() {
        return this.flags;
    }

    @Override
    public final int getIdentifier() {
        return this.identifier;
    }

    @Override
    public final void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    @Override
    public final int getSessionId() {
        return this.sessionId;
    }

    @Override
    public final int getSize() {
        // Larger of received and size, cast to int; a received count above Integer.MAX_VALUE
        // wraps.
        return (int) Math.max(this.received, this.size);
    }

    @Override
    public final void setBodyLength(int size) {
        this.size = size;
    }

    @Override
    public final void attachTo(BaseService service, DownloadSegment parent) {
        this.bind(service);
        if (parent != null) {
            // A child message gets the id after its parent's and acknowledges the parent's id.
            this.identifier = parent.getIdentifier() + 1;
            this.ackId = parent.getIdentifier();
        }
    }

    @Override
    public final void bind(BaseService service) {
        this.sessionId = service.getSessionId();
    }

    @Override
    public final void fetchInto(BaseService service, int length, MessagePacket packet) {
        this.update(service, length, packet);
    }

    @Override
    public final void setPosition(long offset) {
        this.offset = offset;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final long getTotal() {
        return this.total;
    }

    @Override
    public final void setAckUid(int ackUid) {
        this.ackUid = ackUid;
    }

    @Override
    public final void reset() {
        this.received = 0;
    }

    @Override
    public final boolean setActive(boolean active) {
        // Returns the previous state, so a caller can tell whether the call changed it.
        boolean was = this.active;
        this.active = active;
        return was;
    }

    @Override
    public final boolean isOpen() {
        return this.active;
    }

    @Override
    public final boolean isDone() {
        // Done when an ack, bye-ack or error bit is set, unless every file-data bit is set: 0x2 is
        // done, 0x1000032 is not.
        return (this.flags & (FLAG_ACK | FLAG_BYE_ACK | FLAG_ERROR)) != 0 && (this.flags & FLAG_FILE_DATA) != FLAG_FILE_DATA;
    }

    @Override
    public final boolean isRunning() {
        // Running while not done and while fewer than total bytes have been received.
        return !this.isDone() && this.received < this.total;
    }

    @Override
    public final boolean isCancelled() {
        // A message counts as cancelled when it has no session id and is not a handshake.
        return this.sessionId == 0 && (this.flags & FLAG_HANDSHAKE) == 0;
    }

    @Override
    public final boolean isCompleted() {
        return this.received >= this.total;
    }

    @Override
    public final int getPercent() {
        // A total of zero or less reads as 100 percent; otherwise received*100/total in long
        // arithmetic, so 250 of 1000 gives 25.
        return this.total <= 0 ? 100 : (int) (this.received * 100 / this.total);
    }

    @Override
    public boolean isValid() {
        // All values must be non-negative and the chunk must end within total: offset 900, size
        // 100, total 1000 is valid, and size 101 is not.
        return this.size >= 0 && this.offset >= 0 && this.total >= 0 && this.offset + this.size <= this.total;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[session " + this.sessionId + ", id " + this.identifier + ", " + this.offset + "+" + this.size
                + "/" + this.total + ", flags 0x" + Integer.toHexString(this.flags) + ", ack " + this.ackId + "/" + this.ackUid + "/" + this.ackSize + "]";
    }

    protected static int readInt(byte[] data, int at) {
        // Little-endian: bytes 01 02 00 00 read as 0x0201, or 513. Masking each byte stops sign
        // extension.
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16 | (data[at + 3] & 0xff) << 24;
    }

    protected static long readLong(byte[] data, int at) {
        // The low word is masked to unsigned; otherwise a negative low word would fill the high 32
        // bits with ones.
        return (readInt(data, at) & 0xffffffffL) | ((long) readInt(data, at + 4)) << 32;
    }

    protected static void writeInt(byte[] data, int at, int value) {
        data[at] = (byte) value;
        data[at + 1] = (byte) (value >> 8);
        data[at + 2] = (byte) (value >> 16);
        data[at + 3] = (byte) (value >> 24);
    }

    protected static void writeLong(byte[] data, int at, long value) {
        // Writes the low four bytes first and then the high four, matching readLong.
        writeInt(data, at, (int) value);
        writeInt(data, at + 4, (int) (value >> 32));
    }
}
