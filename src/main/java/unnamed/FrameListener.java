/*
 * Listener for frame status changes, reported per key and node or per request envelope.
 */
package unnamed;

public interface FrameListener extends BaseListener
{
    void onFrame(String key, ResourceNode node, FrameType status, Object result, Object extra);
    
    void onRequestEvent(RequestEnvelope request, ResourceNode node, FrameType status, Object result);
}
