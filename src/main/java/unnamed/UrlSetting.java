/*
 * Reads a URL string from a PropertyAccessor and returns its host, or null when the setting is
 * unset; a malformed value throws IllegalArgumentException, and DEFAULT wraps
 * AppConfig.SERVICE_URL.
 */
package unnamed;

public final class UrlSetting {

    public static final UrlSetting DEFAULT = new UrlSetting(AppConfig.SERVICE_URL);

    private final PropertyAccessor setting;

    private UrlSetting(PropertyAccessor setting) {
        this.setting = setting;
    }

    public final String getHost() {
        String address = this.setting.getString();
        return address == null ? null : UrlFactory.getURL(address).getHost();
    }
}
