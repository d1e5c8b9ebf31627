package unnamed;

/**
 * Whether a group of commands takes options of its own.
 */
public enum ProtocolState {
	ACTIVE,
	INACTIVE
}
