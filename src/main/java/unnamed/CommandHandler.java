/*
 * Routes one kind of display request to a session lookup and hands every other request to the
 * inherited handler. It also reports a fixed protocol group and sync type.
 */
package unnamed;

public class CommandHandler extends SessionHandler {

    public CommandHandler(CommandContext context) {
        super(context);
    }

    @Override
    public boolean handleDisplay(AuthRequest request, String authToken) {
        // On a match, argument 0 is parsed into a Token. The path from getPath(0, 1) and that
        // token select a node in the session. The node is passed to parseMetadata with the
        // caller's auth token, and true marks the request as handled.
        if (request.matches(StringResources.translate(""))) {
            String rawToken = request.getArgument(0);
            Token token = Token.parse(rawToken);
            ResourcePath resourcePath = request.getPath(0, 1);
            ResourceNode metadata = this.session.findNode(resourcePath, token);
            parseMetadata(metadata, authToken);
            return true;
        } else {
            // Requests that do not match fall through, so the base class decides the result.
            return super.handleDisplay(request, authToken);
        }
    }

    @Override
    public CommandGroup getProtocolType() {
        return CommandGroup.PROTOCOL;
    }

    @Override
    public CommandType getSyncType() {
        return CommandType.SYNC;
    }
}
