package unnamed;

/**
 * Works on a SyncArrayList while the list is locked.
 */
public interface SyncListVisitor {
	void visit(SyncArrayList list);
}
