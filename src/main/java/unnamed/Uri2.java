package unnamed;

public final class Uri2 {

    public static final Uri2 DEFAULT = new Uri2(AppConfig.DEFAULT_A);

    private final PropertyAccessor setting;

    private Uri2(PropertyAccessor setting) {
        this.setting = setting;
    }

    public final String getHost() {
        String address = this.setting.getString();
        return address == null ? null : UrlFactory.getURL(address).getHost();
    }
}
