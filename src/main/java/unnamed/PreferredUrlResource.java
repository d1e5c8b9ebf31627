/*
 * A UrlResource whose URL can be overridden by configuration. When the override is enabled, getUrl
 * joins a translated prefix with AppConfig.SERVICE_URL; otherwise it defers to the superclass.
 */
package unnamed;

import java.net.URL;

public class PreferredUrlResource extends UrlResource {

    private static boolean isUrlOverrideEnabled() {
        // Both the boolean setting and the non-blank value are required.
        return AppConfig.getBoolean(StringResources.translate(""))
                && AppConfig.hasNonBlank(StringResources
                .translate(""));
    }
    
    public PreferredUrlResource(String urlKey) {
        super(urlKey);
    }

    @Override
    public final URL getUrl() {
        if (isUrlOverrideEnabled()) {
            return UrlFactory.getURL(StringResources.translate("")
                    + AppConfig.SERVICE_URL.getString());
        }
        else {
            return super.getUrl();
        }
    }
}
