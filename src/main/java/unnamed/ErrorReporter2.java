package unnamed;

public interface ErrorReporter2 {
	public abstract void reportError(String message, Throwable error, boolean fatal,
			String source);
}
