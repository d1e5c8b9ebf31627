package unnamed;

/**
 * A packet of the direct (peer to peer) layer, carried as the payload of
 * messages: the segment headers it was read with or is sent with, and its
 * content. Its parts may come in several messages; it is complete when its
 * segment is.
 */
public abstract class Packet extends Envelope {

    protected final Session session;
    /** The segment header of the packet (the first one read; later ones are attached to it). */
    protected DownloadSegment handler;
    /** The segment header of the part read last. */
    protected DownloadSegment last;
    /** Whether the parts are read without the 4 byte footer (the application id) at their end. */
    private boolean noPrefix;
    private int applicationId;

    protected Packet(Session session) {
        this.session = session;
    }

    /** Adds the header of a further part of the packet. */
    public final void attach(DownloadSegment segment) {
        if (this.handler == null) {
            this.handler = segment;
        }
        this.last = segment;
        this.handler.attach(segment);
    }

    public DownloadSegment getSegment() {
        return this.handler;
    }

    public final void setNoPrefix(boolean noPrefix) {
        this.noPrefix = noPrefix;
    }

    /** The length of the footer at the end of each part read. */
    public final int getOffset() {
        return this.noPrefix ? 0 : 4;
    }

    /** Reads the footer (the application id, big-endian) of a part read. */
    public final void consume(byte[] part, int footerLength) {
        if (footerLength == 4 && part.length >= 4) {
            int at = part.length - 4;
            this.applicationId = (part[at] & 0xff) << 24 | (part[at + 1] & 0xff) << 16 | (part[at + 2] & 0xff) << 8 | (part[at + 3] & 0xff);
        }
    }

    /** Whether all parts of the packet were read. */
    public final boolean isComplete() {
        return this.handler != null && this.handler.isCompleted();
    }

    /** Packets are sent in the clear; none is read encrypted. */
    public boolean isEncrypted() {
        return false;
    }

    /** The text of the packet (its start line, headers and body). */
    protected abstract String getText(boolean first);

    /** The packet as sent. */
    public abstract byte[] toBytes();

    public final String describe() {
        return this.getClass().getSimpleName() + " " + this.handler + "\n" + this.getText(false);
    }

    public final String dump() {
        return this.handler + "\n" + this.getText(true);
    }
}
