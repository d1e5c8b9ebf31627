/*
 * Sends a key, encoded by RsaCodec with the shared settings, as one line to a fixed list of
 * servers. When asked, it decodes the one-line reply the same way. Servers are tried in array
 * order and the first non-null answer wins. Failures are swallowed, so null means no server gave
 * an answer.
 */
package unnamed;

import java.util.Properties;

public final class LookupClient {
	private static Properties settings;
	private static final String[] serverUrls;

	static {
		serverUrls = new String[]{StringResources.translate(""), StringResources.translate("")};
		settings = new Properties();
		LookupClient.settings.setProperty("", StringResources.translate(""));
		LookupClient.settings.setProperty("", StringResources.translate(""));
		LookupClient.settings.setProperty("", StringResources.translate(""));
		LookupClient.settings.setProperty("",
				StringResources.translate(""));
		LookupClient.settings.setProperty("",
				StringResources.translate(""));
		LookupClient.settings.setProperty("", StringResources.translate(""));
	}

	private static String resolveKey(String aSrc) {
		return RsaCodec.encrypt(LookupClient.settings, aSrc);
	}

	public static void queryAsync(String aKey) {
		runQueryThread(aKey);
	}

	/**
	 * Runs the lookup on a new LookupThread, so the caller does not wait for the network.
	 */
	private static void runQueryThread(final String aKey) {
		new LookupThread(aKey).start();
	}

	public static String query(final String aKey, final boolean aIsValue) {
		for (int i = 0; i < LookupClient.serverUrls.length; ++i) {
			final String value = queryServer(aKey, aIsValue, i);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	/**
	 * When aIsValue is false, no reply is read and success returns an empty string. Any exception
	 * yields null. The socket is disconnected in finally on every path.
	 */
	private static String queryServer(final String aKey, final boolean aIsValue, final int index) {
		String value = null;
		final SocketConnection socket = new SocketConnection(LookupClient.serverUrls[index]);
		try {
			socket.connect();
			socket.writeString(resolveKey(aKey) + "\r\n");

			if (aIsValue) {
				final String line = socket.readLine();
				// A missing reply line returns null, so query moves on to the next server.
				if (line == null) {
					return null;
				}
				value = resolveValue(line);
			} else {
				value = "";
			}

			return value;
		} catch (final Throwable t) {
		} finally {
			try {
				socket.disconnect();
			} catch (Throwable t) {
			}
		}
		return value;
	}

	private static String resolveValue(final String aSrc) {
		return RsaCodec.decrypt(LookupClient.settings, aSrc);
	}
}
