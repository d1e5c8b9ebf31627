/*
 * Setting that optionally holds a host which an incoming address must match.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class AddressSetting extends PropertyAccessor {

  public AddressSetting(String key) {
    super(AppConfig.getStore(), key);
  }

  public final boolean usesAddressFilter() {
    // An empty setting means no filter is applied.
    return !isEmpty();
  }

  public final boolean acceptsAddress(String address) throws UnknownHostException {
    // Resolves the stored host and compares its textual IP exactly with the given address,
    // throwing if resolution fails.
    return InetAddress.getByName(getString()).getHostAddress().equals(address);
  }

}
