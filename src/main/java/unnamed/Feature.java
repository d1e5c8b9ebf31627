/*
 * Enum of features, with HEARTBEAT as its only constant.
 */
package unnamed;

public enum Feature {
	HEARTBEAT
}
