package unnamed;

final class PendingStoreTask extends BaseTask2 {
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
