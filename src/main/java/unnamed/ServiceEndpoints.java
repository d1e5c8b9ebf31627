/*
 * Holds three ServiceUri constants, each built once from StringResources.translate when the
 * interface is first initialized.
 */
package unnamed;

public interface ServiceEndpoints
{
    public static final ServiceUri primaryEndpoint = new ServiceUri(StringResources.translate(""));
    public static final ServiceUri secondaryEndpoint = new ServiceUri(StringResources.translate(""));
    public static final ServiceUri fallbackEndpoint = new ServiceUri(StringResources.translate(""));
}
