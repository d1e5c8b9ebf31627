package unnamed;

public interface ServiceEndpoints
{
    public static final Value primaryEndpoint = new Value(StringResources.translate(""));
    public static final Value secondaryEndpoint = new Value(StringResources.translate(""));
    public static final Value fallbackEndpoint = new Value(StringResources.translate(""));
}
