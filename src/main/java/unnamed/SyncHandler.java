package unnamed;

/**
 * The handler of a session that can tell whether the session's stored
 * state is in step with the server.
 */
public interface SyncHandler {
	boolean isReady();

	/** Works through what the session holds, when the network went away for good. */
	void process();
}
