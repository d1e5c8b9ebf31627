/*
 * Immutable network endpoint made of host, port and a secure flag, with helpers to compare
 * endpoints and to probe whether something accepts TCP connections there.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.URL;

public class Address {

    private final String host;
    private final int port;
    private final boolean secure;

    /**
     * Only bit 0 of flags is read, so flags 3 gives secure and flags 2 gives not secure.
     */
    public Address(String host, int port, byte flags) {
        this.host = host;
        this.port = port;
        this.secure = (flags & 1) != 0;
    }

    public Address(URL url) {
        this(url.getHost(), url.getPort() != -1 ? url.getPort() : url.getDefaultPort(), (byte) ("https".equalsIgnoreCase(url.getProtocol()) ? 1 : 0));
    }

    public final InetSocketAddress getSocketAddress() {
        return new InetSocketAddress(this.host, this.port);
    }

    public final boolean isSecure() {
        return this.secure;
    }

    public final boolean matches(Address other) {
        // Ports must be equal and hosts match ignoring case; String.valueOf turns a null host into
        // "null", so the comparison itself never throws.
        return other != null && other.port == this.port && String.valueOf(other.host).equalsIgnoreCase(String.valueOf(this.host));
    }

    public final boolean matchesHost(String host) {
        return host != null && host.equalsIgnoreCase(this.host);
    }

    /**
     * Returns true only when a TCP connection to the address completes within 1000 ms; a refused
     * connection, a timeout or a failed name lookup all return false.
     */
    public final boolean isOccupied() {
        try {
            java.net.Socket probe = new java.net.Socket();
            probe.connect(this.getSocketAddress(), 1000);
            probe.close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Override
    public final String toString() {
        return this.host + ":" + this.port;
    }
}
