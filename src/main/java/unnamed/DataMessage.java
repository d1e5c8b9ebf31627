package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * The data of a transfer of the direct layer (a picture, an object or a
 * file): its parts are written into it at their offsets, or, for a streamed
 * transfer, one after the other. The data of the own picture is described by
 * getDataString (who made it, its size and its SHA-1 hash).
 */
public final class DataMessage extends Packet {

    private byte[] data;
    private ByteArrayOutputStream stream;
    private String creator;

    public DataMessage(Session session) {
        super(session);
    }

    /** The data of the given node (its picture), to be described. */
    public static DataMessage create(Session session, ItemInfo owner) {
        DataMessage message = new DataMessage(session);
        message.creator = owner.getJid();
        return message;
    }

    @Override
    public final MessageFormat getSegment() {
        return (MessageFormat) this.handler;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    /** Writes the part (count bytes of the bytes read, from start) at its offset. */
    public final void setData(byte[] part, int start, int count) {
        if (this.data == null) {
            this.data = new byte[(int) this.getSegment().getTotal()];
        }
        System.arraycopy(part, start, this.data, (int) this.last.getOffset(), count);
    }

    /** Adds the part of a streamed transfer after the ones before it. */
    public final void setRange(byte[] part, int start, int count) {
        if (this.stream == null) {
            this.stream = new ByteArrayOutputStream();
        }
        this.stream.write(part, start, count);
    }

    /** The last part of a streamed transfer was read: its data is complete. */
    public final void finishStream() {
        if (this.stream != null) {
            this.data = this.stream.toByteArray();
            this.stream = null;
        }
    }

    /** The description of the data: who made it, its size and the SHA-1 hash of it. */
    public final String getDataString() {
        XmlElement description = new XmlElement("picture");
        description.setAttribute("creator", this.creator);
        description.setAttribute("size", this.data == null ? 0 : this.data.length);
        description.setAttribute("sha1", this.data == null ? null : Base64.encode(sha1(this.data)));
        return description.toString();
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final String getText(boolean first) {
        return (this.data == null ? 0 : this.data.length) + " bytes";
    }

    @Override
    public final byte[] toBytes() {
        return this.data;
    }
}
