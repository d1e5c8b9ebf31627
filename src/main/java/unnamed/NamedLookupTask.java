package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NamedLookupTask extends PropertyAccessor {

  public NamedLookupTask(String displayName) {
    super(AppConfig.getStore(), displayName);
  }

  /** Whether a host is set whose address picks the local address. */
  public final boolean usesAddressFilter() {
    return !isEmpty();
  }

  /** Whether the address is the one the set host name resolves to. */
  public final boolean acceptsAddress(String address) throws UnknownHostException {
    return InetAddress.getByName(getString()).getHostAddress().equals(address);
  }

}
