package unnamed;

public interface ResultListener2 extends BaseListener
{
    void onFrame(String key, ResourceNode node, FrameType status, Object result, Object extra);
    
    void onRequestEvent(RequestEnvelope request, ResourceNode node, FrameType status, Object result);
}
