package unnamed;

/** What the connection of a conversation can do. */
public enum Feature {
	/** Keep-alive messages while the conversation is idle (IntervalTask). */
	HEARTBEAT
}
