/*
 * Only SocketException and its subclasses count as ignorable; null gives false.
 */
package unnamed;

import java.net.SocketException;

public final class ThrowableFilter {
	private ThrowableFilter() {
	}

	public static boolean isIgnorable(final Throwable throwable) {
		return throwable instanceof SocketException;
	}
}
