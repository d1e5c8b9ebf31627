/*
 * Timer callback that reacts to event messages for one kind of recipient and ignores all others.
 * For a remote target it asks the owner MessageHandler to re-post the captured request. Otherwise
 * it builds a diagnostic log from the resolved resource and the session and submits it through
 * ErrorReporter. The fields are set once in the constructor and only read in onEventMessage.
 */
package unnamed;

final class LogReportListener extends TimeoutTimer {
    private MessageHandler owner;
    private boolean forceLocal;
    private RequestEnvelope target;
    private ContactEntry context;
    private BaseMessage source;

    LogReportListener(MessageHandler owner, boolean forceLocal,
                      RequestEnvelope target, ContactEntry context, BaseMessage source) {
        super((byte) 0);
        this.owner = owner;
        this.forceLocal = forceLocal;
        this.target = target;
        this.context = context;
        this.source = source;
    }


    @Override
    public final void onEventMessage(AuthRequest recipient, String text) {
        if (recipient.matches(StringResources.translate(""))) {
            // A remote target goes back to the owner for re-posting, unless forceLocal forces the
            // local report.
            if (!forceLocal && target.isRemote()) {
                owner.postRequest(target, context, true);
            } else {
                ResourceNode resource = target.resolveNode(owner.session);
                LogBuilder builder = new LogBuilder((byte) 0);
                builder.append(resource.describe());
                builder.append(owner.session.getRoot().toString());
                // Resources that require authentication also log the session's matching child
                // node, after its own separator.
                if (resource.requiresAuth()) {
                    ResourceNode authNode = owner.session.findChild(StringResources.translate(""), Token.ANY);
                    builder.appendSeparator();
                    builder.append(authNode.describe());
                }
                builder.appendSeparator();
                builder.append(StringResources.translate("") + source.getTime());
                builder.append(StringResources.translate("") + recipient + "\n" + text);
                ErrorReporter.report(StringResources.translate(""), builder.toString());
            }
        }
    }
}
