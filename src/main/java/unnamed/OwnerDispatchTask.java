package unnamed;

final class OwnerDispatchTask extends UiTask {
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
