/*
 * Picks one local IPv4 address once, in a static initializer, and exposes it as a string through
 * getLocalHostAddress. When the configuration enables an address filter, the last address the
 * filter accepts is kept. If the filter is off or accepts nothing, a second pass logs each IPv4
 * address with a short description and keeps the last one that passes a prefix test. Any exception
 * leaves no address, and getLocalHostAddress then returns a fallback string. The match helpers
 * compare host strings against these values.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class LocalAddressResolver {
	/**
	 * Written only by the static block; null means no address was chosen.
	 */
	private static InetAddress localAddress;

	static {
		try {
			localAddress = null;
			if (AppConfig.LOCAL_ADDRESS.usesAddressFilter()) {
				// The list holds every interface address, including IPv6 and loopback entries;
				// only Inet4Address instances are considered here.
				InetAddress[] addresses = getAllAddresses();
				int count = addresses.length;

				for (int index = 0; index < count; ++index) {
					InetAddress addr = addresses[index];
					if (addr instanceof Inet4Address) {
						String hostAddr = addr.getHostAddress();
						boolean accepted = AppConfig.LOCAL_ADDRESS.acceptsAddress(hostAddr);

						if (accepted) {
							String line = StringResources
									.translate("");
							Logger.info(line + hostAddr);
							// No break: a later accepted address replaces an earlier one, so the
							// last match in interface order wins.
							localAddress = addr;
						}
					}
				}
			}

			// Runs when the filter is disabled or accepted nothing; the interfaces are enumerated
			// again.
			if (localAddress == null) {
				InetAddress[] addresses = getAllAddresses();
				int count = addresses.length;

				for (int index = 0; index < count; ++index) {
					InetAddress addr = addresses[index];
					if (addr instanceof Inet4Address) {
						String hostAddr = addr.getHostAddress();
						// Re-read on each iteration: before any pick it is the fallback string,
						// and afterwards it is the chosen address, whose prefix then also decides
						// for every later address.
						String current = getLocalHostAddress();
						String line = StringResources.translate("") + hostAddr
								+ " (" + describeAddress(hostAddr) + ")";
						Logger.info(line);

						if (current.startsWith(StringResources.translate(""))
								|| current.startsWith(StringResources.translate(""))
								|| hostAddr.startsWith(StringResources.translate(""))
								|| hostAddr.startsWith(StringResources.translate(""))) {
							localAddress = addr;
						}
					}
				}
			}
		} catch (UnknownHostException exc) {
			// Host lookup failures get a message-only log; any other exception also logs the local
			// host and prints the stack trace, and both leave no address chosen.
			String line = StringResources.translate("") + exc.getMessage();
			Logger.error(line);
			localAddress = null;
		} catch (Exception exc) {
			Logger.error(StringResources.translate(""));

			try {
				Logger.error(StringResources.translate("")
						+ InetAddress.getLocalHost());
			} catch (Exception ignore) {
				// ignore
			}

			exc.printStackTrace();
			localAddress = null;
		}

		// Logged after the try on every path, so the final choice or the fallback string is always
		// reported.
		String line = StringResources.translate("") + getLocalHostAddress();
		Logger.info(line);
	}

	/**
	 * Collects every address of every interface, in enumeration order, into one array; a
	 * SocketException propagates to the static block's generic handler.
	 */
	private static InetAddress[] getAllAddresses() throws SocketException {
		List list = new ArrayList();

		for (Enumeration ifaces = NetworkInterface.getNetworkInterfaces(); ifaces
				.hasMoreElements();) {
			NetworkInterface iface = (NetworkInterface) ifaces.nextElement();
			Enumeration addrs = iface.getInetAddresses();

			while (addrs.hasMoreElements()) {
				InetAddress addr = (InetAddress) addrs.nextElement();
				list.add(addr);
			}
		}

		return (InetAddress[]) list
				.toArray(new InetAddress[0]);
	}

	/**
	 * Classifies a literal address for the log line as IPv4 or IPv6, loopback or not; any
	 * exception becomes part of the description instead of propagating.
	 */
	private static String describeAddress(String host) {
		String desc;

		try {
			InetAddress address = InetAddress.getByName(host);
			if (address instanceof Inet4Address) {
				Inet4Address addr = (Inet4Address) address;
				boolean loopback = addr.isLoopbackAddress();
				if (loopback) {
					desc = StringResources.translate("");
				} else {
					desc = StringResources.translate("");
				}
			} else if (address instanceof Inet6Address) {
				Inet6Address addr = (Inet6Address) address;
				boolean loopback = addr.isLoopbackAddress();
				if (loopback) {
					desc = StringResources.translate("");
				} else {
					desc = StringResources.translate("");
				}
			} else {
				desc = StringResources.translate("");
			}
		} catch (Exception exc) {
			desc = StringResources.translate("") + exc;
		}

		return desc;
	}

	public static String getLocalHostAddress() {
		InetAddress addr = localAddress;
		// Returns the fallback string when no address was chosen, so callers never receive null.
		return addr == null ? StringResources.translate(
				"") : addr.getHostAddress();
	}

	public static boolean isLocalHost(String host) {
		// Matches by prefix or by a case-insensitive whole-string comparison; host must not be
		// null.
		return host.startsWith(StringResources.translate("")) || host
				.equalsIgnoreCase(StringResources.translate(""));
	}

	public static boolean isExternalMatch(String host, String label) {
		// When host does not match, the result is false; when it does, the result is the negation
		// of the chosen local address's match, so a label that also matches this machine gives
		// false.
		if (StringUtils.matches(host, label)) {
			String localHost = getLocalHostAddress();
			boolean localMatch = StringUtils.matches(localHost, label);

			return !localMatch;
		} else {
			return false;
		}
	}
}
