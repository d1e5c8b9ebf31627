/*
 * A channel that sends chat-related XML and message content for a Session. Status and presence
 * details are built as XML and stored as the pending message, while a separate pending notice can
 * be set; each change to either rebuilds and sends a combined document, but only once a notice
 * exists. Message content goes out through dispatchMessage, which the two shorter send methods
 * call with null for the parts they leave out, and which runs a ContentWriteTask over this
 * channel.
 */
package unnamed;

public class ChatTab extends ServiceChannel implements ServiceEndpoints {

    private XmlElement pendingMessage;
    private XmlElement pendingNotice;
    Session client;

    public ChatTab(Session client, String name) {
        super(name);
        this.client = client;
    }

    public ChatTab(Session client, String name, String subtitle) {
        this(client, name);
        setSubtitle(subtitle);
    }

    /**
     * Returns value unchanged unless StringUtils.isEqualTo matches it to one translated string, in
     * which case a second translated string is returned instead.
     */
    public static String nullToEmpty(String value) {
        return StringUtils.isEqualTo(value, StringResources.translate("")) ? StringResources.translate("") : value;
    }

    /**
     * Sends nothing until a notice is set; a message on its own is only kept. With both, the
     * message becomes a direct child of the new root and the notice is nested under a further
     * child, and the result is sent as text after a translated prefix. Each call to either setter
     * sends again.
     */
    private void rebuildPendingMessage() {
        if (pendingNotice != null) {
            XmlElement xml = new XmlElement(StringResources.translate(""));
            xml.setAttribute(StringResources.translate(""), StringResources.translate(""));
            xml.setAttribute(StringResources.translate(""), StringResources.translate(""));
            xml.setAttribute(StringResources.translate(""), StringResources.translate(""));
            if (pendingMessage != null) {
                xml.addChildElement(pendingMessage);
            }

            xml.addChild(StringResources.translate("")).addChildElement(pendingNotice);
            this.send(StringResources.translate("") + xml.toString());
        }
    }

    @Override
    protected final ChannelTask createTask() {
        return new ChatTabTask(this);
    }

    public final void sendMessage(SyncReporter reporter, StateHandler handler) {
        this.sendMessageWith(reporter, handler, null);
    }

    public final void sendMessageWith(SyncReporter reporter, StateHandler handler, RemoteUrlTask task) {
        this.dispatchMessage(reporter, handler, task, null);
    }

    /**
     * handler is required; reporter, task and fileName may be null. This channel is passed to the
     * task in two argument slots.
     */
    public final void dispatchMessage(SyncReporter reporter, StateHandler handler, RemoteUrlTask task, String fileName) {
        if (handler == null) {
            throw new NullPointerException(StringResources.translate(""));
        } else {
            if (reporter != null && reporter.isCancelled()) {
                reporter.reportProgress(this.getName());
            }

            new ContentWriteTask(this, this, task, reporter, fileName, handler).execute();
        }
    }

    /**
     * Builds a Response for this channel and sends it through reporter before handing it back.
     */
    public final Response execute(SyncReporter reporter) {
        Response response = new Response(this);
        response.send(reporter);
        return response;
    }

    /**
     * Acts only in debug mode. It needs local info, url and the client's resolver; if any is null
     * a NullPointerException is thrown, and the catch rethrows it while debug mode is on. The
     * result replaces any pending message and is sent if a notice is set.
     */
    public final void showPresenceInfo(StatusEvent event) {
        if (this.client.isDebugMode()) {
            try {
                XmlElement xml = new XmlElement(StringResources.translate(""));
                LocalInfo info = this.client.getLocalInfo();
                if (info == null) {
                    throw new NullPointerException(StringResources.translate(""));
                } else if (this.url == null) {
                    throw new NullPointerException(StringResources.translate(""));
                } else if (this.client.getResolver() == null) {
                    throw new NullPointerException(StringResources.translate(""));
                } else {
                    // Both child elements are added with secondaryEndpoint; the server element
                    // carries the resolved host of url.
                    XmlElement eventElement = xml.addChild(StringResources.translate(""), this.secondaryEndpoint);
                    eventElement.addChild(StringResources.translate("")).setText(info.getAddress());
                    eventElement.addChild(StringResources.translate("")).setBooleanText(false);
                    eventElement.addChild(StringResources.translate("")).setText(event.getValue());
                    XmlElement serverElement = xml.addChild(StringResources.translate(""), this.secondaryEndpoint);
                    serverElement.addChild(StringResources.translate("")).setBooleanText(false);
                    serverElement.addChild(StringResources.translate("")).setText(this.client.getResolver().resolve(this.url.getHost()));
                    this.setPendingMessage(xml);
                }
            } catch (NullPointerException npe) {
                if (this.client.isDebugMode()) {
                    throw npe;
                }
            }

        }
    }

    /**
     * Unlike showPresenceInfo this runs in any mode, uses fallbackEndpoint, and adds the message
     * element only when message is non-null. The server element holds 0 and the resolved default
     * URL, and the whole document replaces any pending message.
     */
    public final void showStatusMessage(StatusEvent event, String message) {
        XmlElement xml = new XmlElement(StringResources.translate(""));
        if (message != null) {
            xml.addChild(StringResources.translate(""), this.fallbackEndpoint).addChild(StringResources.translate("")).setText(message);
        }

        XmlElement eventElement = xml.addChild(StringResources.translate(""), this.fallbackEndpoint);
        eventElement.addChild(StringResources.translate("")).setText(StringResources.translate(""));
        eventElement.addChild(StringResources.translate("")).setText(event.getValue());
        XmlElement serverElement = xml.addChild(StringResources.translate(""), this.fallbackEndpoint);
        serverElement.addChild(StringResources.translate("")).setLongText(0L);
        serverElement.addChild(StringResources.translate("")).setText(this.client.getResolver().resolveUri(UrlSetting.DEFAULT));
        this.setPendingMessage(xml);
    }

    public final void setPendingMessage(XmlElement xml) {
        this.pendingMessage = xml;
        this.rebuildPendingMessage();
    }

    public final void setPendingNotice(XmlElement xml) {
        this.pendingNotice = xml;
        this.rebuildPendingMessage();
    }
}
