package unnamed;

/**
 * The result of an operation, as ResultListener hears it.
 */
public class OperationResult {
}
