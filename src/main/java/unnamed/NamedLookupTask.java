package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NamedLookupTask extends PropertyAccessor {

  public NamedLookupTask(String displayName) {
    super(AppConfig.getStore(), displayName);
  }

  public final boolean usesAddressFilter() {
    return !isEmpty();
  }

  public final boolean acceptsAddress(String address) throws UnknownHostException {
    return InetAddress.getByName(getString()).getHostAddress().equals(address);
  }

}
