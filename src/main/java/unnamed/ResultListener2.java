package unnamed;

public interface ResultListener2 extends BaseListener
{
    void onFrame(String key, ResourceNode node, ResultStatus status, Object result, Object extra);
    
    void onEvent(RequestEnvelope request, ResourceNode node, ResultStatus status, Object result);
}
