/*
 * Two protocol states, ACTIVE and INACTIVE.
 */
package unnamed;

public enum ProtocolState {
	ACTIVE,
	INACTIVE
}
