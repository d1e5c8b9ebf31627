package unnamed;

import java.io.EOFException;
import java.net.SocketException;

/**
 * Tells the errors not worth a report: a connection closed or dropped by the other side
 * (the socket workers treat these as the normal end of a connection).
 */
public final class ThrowableFilter {
	private ThrowableFilter() {
	}

	public static boolean isIgnorable(final Throwable throwable) {
		return throwable instanceof SocketException || throwable instanceof EOFException;
	}
}
