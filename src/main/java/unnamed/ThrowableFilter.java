package unnamed;

import java.net.SocketException;

/**
 * Tells the errors not worth a report: a connection closed, refused or dropped
 * (the socket workers treat these as the normal end of a connection).
 */
public final class ThrowableFilter {
	private ThrowableFilter() {
	}

	public static boolean isIgnorable(final Throwable throwable) {
		return throwable instanceof SocketException;
	}
}
