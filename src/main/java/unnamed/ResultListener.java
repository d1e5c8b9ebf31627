package unnamed;

/** A {@link ResultListener} receives the result of an operation. */
public interface ResultListener extends BaseListener {
	/**
	 * Called with the result of an operation.
	 */
	void onResult(long tag, OperationResult result, Object extraData, Object extraData2);
}
