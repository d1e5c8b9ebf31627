/*
 * Base for session packets that chain download segments. The first attached segment becomes the
 * handler, every later one is attached to it, and last tracks the newest. Completion is delegated
 * to the handler. The offset is 4 unless setNoPrefix(true) was called. consume takes a big-endian
 * application id from a part's last four bytes, and describe and dump combine the handler with
 * subclass text.
 */
package unnamed;

public abstract class Packet extends Envelope {

    protected final Session session;
    protected DownloadSegment handler;
    protected DownloadSegment last;
    private boolean noPrefix;
    private int applicationId;

    protected Packet(Session session) {
        this.session = session;
    }

    public final void attach(DownloadSegment segment) {
        if (this.handler == null) {
            // On the first call, handler.attach below receives the handler itself.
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

    public final int getOffset() {
        return this.noPrefix ? 0 : 4;
    }

    public final void consume(byte[] part, int footerLength) {
        // Any other footer length, or a part under 4 bytes, keeps the previous id.
        if (footerLength == 4 && part.length >= 4) {
            int at = part.length - 4;
            this.applicationId = (part[at] & 0xff) << 24 | (part[at + 1] & 0xff) << 16 | (part[at + 2] & 0xff) << 8 | (part[at + 3] & 0xff);
        }
    }

    public final boolean isComplete() {
        return this.handler != null && this.handler.isCompleted();
    }

    public boolean isEncrypted() {
        return false;
    }

    protected abstract String getText(boolean first);

    public abstract byte[] toBytes();

    public final String describe() {
        return this.getClass().getSimpleName() + " " + this.handler + "\n" + this.getText(false);
    }

    public final String dump() {
        return this.handler + "\n" + this.getText(true);
    }
}
