package unnamed;

public interface StringCallback extends BaseListener {
	void deliver(StateInfo aState, String aValue);
}
