/*
 * Base for packets tied to one service: it holds the payload, stream id, an optional contact and
 * an optional extra header line, and sends itself through the service's owner. Subclasses supply
 * the body text, which getText and isMethod both read. initialize must run before the payload is
 * used, since it creates the payload and makes it the packet's handler.
 */
package unnamed;

public abstract class ServicePacket extends Packet {

    protected final BaseService service;
    protected MessageFormat payload;
    protected int streamId;
    private ResourceNode contact;
    private String extraHeader;

    protected ServicePacket(BaseService service) {
        super(service.getSession());
        this.service = service;
    }

    protected final void initialize() {
        this.payload = new Message();
        this.payload.bind(this.service);
        // The payload also becomes the inherited handler, so both fields refer to one Message.
        this.handler = this.payload;
    }

    public final void setContact(ResourceNode contact) {
        this.contact = contact;
    }

    public final ResourceNode getContact() {
        return this.contact;
    }

    public final void setExtraHeader(String line) {
        this.extraHeader = line;
    }

    protected final String getHeaderLine() {
        return this.extraHeader;
    }

    protected final boolean isHeaderless() {
        // True until setExtraHeader is given a non-null line.
        return this.extraHeader == null;
    }

    protected final boolean isRaw() {
        // True exactly when the service has no channel.
        return !this.usesChannel();
    }

    protected final boolean usesChannel() {
        return this.service.getChannel() != null;
    }

    protected final boolean isNullTerminated() {
        return true;
    }

    protected byte[] getAttachment() {
        return null;
    }

    public final boolean isMethod(String method) {
        // Reads the body with autoRead false and matches by prefix: a body "ABC x" matches method
        // "ABC" and also "AB". A null body never matches.
        String text = this.getBody(false);
        return text != null && text.startsWith(method);
    }

    protected abstract String getBody(boolean autoRead);

    @Override
    protected final String getText(boolean first) {
        return this.getBody(first);
    }

    protected final void transmit() {
        // The owner receives both the service and this packet.
        this.service.getOwner().send(this.service, this);
    }
}
