/*
 * Packet carrying binary picture data. Data arrives in one of two ways: as chunks placed at
 * offsets in a buffer sized from the segment total, or as ranges appended to a stream that
 * finishStream turns into the data. getDataString describes the result as XML with creator, size
 * and SHA-1.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public final class DataMessage extends Packet {

    private byte[] data;
    private ByteArrayOutputStream stream;
    private String creator;

    public DataMessage(Session session) {
        super(session);
    }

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

    public final void setData(byte[] part, int start, int count) {
        if (this.data == null) {
            // The first chunk allocates the whole buffer from the segment's total length, cast to
            // int.
            this.data = new byte[(int) this.getSegment().getTotal()];
        }
        // Each chunk is copied at the offset of last rather than after the previous chunk.
        System.arraycopy(part, start, this.data, (int) this.last.getOffset(), count);
    }

    public final void setRange(byte[] part, int start, int count) {
        if (this.stream == null) {
            this.stream = new ByteArrayOutputStream();
        }
        // Ranges are appended in the order of the calls.
        this.stream.write(part, start, count);
    }

    public final void finishStream() {
        if (this.stream != null) {
            this.data = this.stream.toByteArray();
            this.stream = null;
        }
    }

    public final String getDataString() {
        XmlElement description = new XmlElement("picture");
        description.setAttribute("creator", this.creator);
        // Missing data gives size 0 and a null sha1.
        description.setAttribute("size", this.data == null ? 0 : this.data.length);
        description.setAttribute("sha1", this.data == null ? null : Base64.encode(sha1(this.data)));
        return description.toString();
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this case is rethrown unchecked.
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
