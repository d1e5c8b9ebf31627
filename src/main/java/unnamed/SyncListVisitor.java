/*
 * Visitor callback that is handed a SyncArrayList to work on.
 */
package unnamed;

public interface SyncListVisitor {
	void visit(SyncArrayList list);
}
