/*
 * UI task that saves the controller's pending data to the manager's store, but only once the
 * manager reports ready.
 */
package unnamed;

final class PendingStoreTask extends UiTask {
	private Controller owner;
	
	PendingStoreTask(Controller owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.manager.isReady()) {
			owner.manager.getStore().save(owner.pending);
		}
	}
}
