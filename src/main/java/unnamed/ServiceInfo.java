package unnamed;

/**
 * A service of the direct layer as ServiceStarter starts it: its name and the
 * account's settings it takes before it is registered (BaseService is one).
 */
public interface ServiceInfo {

    String getServiceName();

    void applySettings(AccountSettings settings);
}
