/*
 * Builds presence messages whose body is the text form of an XML element. The static factories
 * assemble that element from translated tag names and the given status, message or address before
 * wrapping it.
 */
package unnamed;

public final class PresenceMessage extends BaseMessage {

    public PresenceMessage(XmlElement data) {
        super(StringResources.translate(""));
        this.setBody(data.toString());
    }

    public static PresenceMessage status(String statusText, String message, XmlElement extras) {
        XmlElement data = new XmlElement(StringResources.translate(""));
        data.addChild(StringResources.translate("")).setText(statusText);
        data.addChild(StringResources.translate("")).setText(message);
        if (extras != null) {
            data.addChildElement(extras);
        }
        return new PresenceMessage(data);
    }

    public static PresenceMessage offline(String jid, String resource) {
        XmlElement data = new XmlElement(StringResources.translate(""));
        // With a resource the address becomes "jid;resource", so "a@b" and "home" give "a@b;home";
        // a null resource leaves the jid alone.
        data.addChild(StringResources.translate("")).setText(jid + (resource != null ? ";" + resource : ""));
        data.addChild(StringResources.translate("")).setText(PresenceStatus.OFFLINE.getLabel());
        return new PresenceMessage(data);
    }
}
