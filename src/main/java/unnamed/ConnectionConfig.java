/*
 * Holds the messaging host and port, read from application properties that fall back to JVM system
 * properties of the same name.
 */
package unnamed;

public final class ConnectionConfig {

    public static final int PROTOCOL_VERSION = 18;

    public static final String HOST_SETTING = "messaging.host";
    public static final String PORT_SETTING = "messaging.port";

    private final String host;
    private final int port;

    public ConnectionConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static ConnectionConfig fromSettings(AccountSettings settings) {
        String host = AppConfig.getProperty(HOST_SETTING, System.getProperty(HOST_SETTING));
        String port = AppConfig.getProperty(PORT_SETTING, System.getProperty(PORT_SETTING));
        // A missing port becomes -1, and a value that is not a decimal number after trimming makes
        // parseInt throw NumberFormatException. The host is null when neither source has it.
        return new ConnectionConfig(host, port == null ? -1 : Integer.parseInt(port.trim()));
    }

    public final String getHost() {
        return this.host;
    }

    public final int getPort() {
        return this.port;
    }

    @Override
    public final String toString() {
        return this.host + ":" + this.port;
    }
}
