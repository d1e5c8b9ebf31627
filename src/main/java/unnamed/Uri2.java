package unnamed;

/**
 * The address of a web service the app calls, as a setting of the app gives
 * it.
 */
public final class Uri2 {

    /** The web services the app is set to (AppConfig.DEFAULT_A). */
    public static final Uri2 DEFAULT = new Uri2(AppConfig.DEFAULT_A);

    private final PropertyAccessor setting;

    private Uri2(PropertyAccessor setting) {
        this.setting = setting;
    }

    /** The host of the address, or null while none is set. */
    public final String getHost() {
        String address = this.setting.getString();
        return address == null ? null : UrlFactory.getURL(address).getHost();
    }
}
