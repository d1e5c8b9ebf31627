/*
 * Pairs a readiness query, isReady, with a process action, both for implementers to define.
 */
package unnamed;

public interface SyncHandler {
	boolean isReady();

	void process();
}
