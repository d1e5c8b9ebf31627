package unnamed;

final class OwnerDispatchTask extends BaseTask2 {
	private Controller owner;
	
	OwnerDispatchTask(Controller owner) {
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
