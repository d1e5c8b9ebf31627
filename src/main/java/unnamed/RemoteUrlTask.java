package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Opens a connection to a remote URL as a task, providing a blocking method to retrieve the result.
 */
public final class RemoteUrlTask extends TimedTask {
  private final URL url;
  private SocketConnection connection;
  private IOException connectError;

  /**
   * Creates a new connection task for the specified URL.
   */
  public RemoteUrlTask(String url) {
    this.url = UrlFactory.getURL(url);
  }

  /** Returns true if this task connects to the specified URL. */
  public final boolean matchesUrl(URL url) {
    return this.url.equals(url);
  }

  /** Opens the connection, keeping either the connection or the I/O error for getConnection. */
  @Override public final void openConnection() {
    AppLogger.logger.debug(Resources.s("") + url);
    try {
      SocketConnection newConnection = new SocketConnection(url);
      newConnection.setLabel(Resources.s("") + ClientInfo.current());
      newConnection.connect();
      AppLogger.logger.debug(Resources.s("") + url);
      connection = newConnection;
    } catch (IOException e) {
      connectError = e;
    } catch (Throwable e) {
      ErrorReporter.report(Resources.s(""), e);
    }
  }

  public final SocketConnection getConnection() throws IOException {
    final long MAX_STREAM_WAIT = 15 * 1000L;
    AppLogger.logger.debug(Resources.s("") + url + Resources.s(""));
    awaitFinished(MAX_STREAM_WAIT);
    AppLogger.logger.debug(Resources.s("") + url + Resources.s("") + (connectError != null) + Resources.s("") + (connection != null) + Resources.s("") + !isFinished());
    if (connectError != null) {
      throw connectError;
    }
    if (!isFinished()) {
      throw new SocketTimeoutException(Resources.s("") + url + Resources.s("") + DurationFormat.formatShort(MAX_STREAM_WAIT));
    }
    if (connection == null) {
      throw new SocketTimeoutException(Resources.s("") + url + Resources.s("") + DurationFormat.formatShort(MAX_STREAM_WAIT));
    }
    // The connection can be handed out only once
    connectError = new IOException(Resources.s(""));
    return connection;
  }

}
