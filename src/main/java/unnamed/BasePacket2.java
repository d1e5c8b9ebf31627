package unnamed;

/**
 * A text packet of a transfer service (a start line, headers and a body,
 * ended by a zero byte), sent in the session of the service through the
 * server or, while one is open, on the direct connection.
 */
public abstract class BasePacket2 extends Packet {

    /** The service the packet belongs to. */
    protected final BaseService packet;
    /** The binary header the packet is sent with. */
    protected MessageFormat payload;
    /** The stream of the direct connection the packet is framed for (0: none). */
    protected int streamId;
    private ResourceNode contact;
    private String extraHeader;

    protected BasePacket2(BaseService service) {
        super(service.getSession());
        this.packet = service;
    }

    /** Gives the packet a fresh header in the service's session. */
    protected final void initialize() {
        this.payload = new Message();
        this.payload.bind(this.packet);
        this.handler = this.payload;
    }

    public final void setContact(ResourceNode contact) {
        this.contact = contact;
    }

    public final ResourceNode getContact() {
        return this.contact;
    }

    /** A header line sent before the packet on a direct connection. */
    public final void setExtraHeader(String line) {
        this.extraHeader = line;
    }

    protected final String getHeaderLine() {
        return this.extraHeader;
    }

    protected final boolean isHeaderless() {
        return this.extraHeader == null;
    }

    /** Sent through the server: no framing of the direct connection. */
    protected final boolean isRaw() {
        return !this.usesChannel();
    }

    /** Whether the packet goes on the direct connection of the service. */
    protected final boolean usesChannel() {
        return this.packet.getChannel() != null;
    }

    /** The body of a text packet ends with a zero byte. */
    protected final boolean isNullTerminated() {
        return true;
    }

    /** No binary data follows the text. */
    protected byte[] getAttachment() {
        return null;
    }

    /** Whether the start line names the method. */
    public final boolean isMethod(String method) {
        String text = this.getBody(false);
        return text != null && text.startsWith(method);
    }

    protected abstract String getBody(boolean autoRead);

    @Override
    protected final String getText(boolean first) {
        return this.getBody(first);
    }

    /** Sends the packet through the owner of the service. */
    protected final void transmit() {
        this.packet.getOwner().send(this.packet, this);
    }
}
