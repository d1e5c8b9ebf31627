/*
 * Declares a service's name and a way to apply account settings.
 */
package unnamed;

public interface ServiceInfo {

    String getServiceName();

    void applySettings(AccountSettings settings);
}
