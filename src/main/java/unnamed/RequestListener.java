/*
 * Listener that receives a server request together with its reply.
 */
package unnamed;

public interface RequestListener extends BaseListener {
    void handleEvent(ServerRequest payload, ServerReply reply);
}
