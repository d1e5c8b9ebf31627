package unnamed;

/**
 * Callbacks a sync uses to report start, progress and errors, and to poll for cancellation.
 */
public interface SyncReporter {
    void reportStart(String title);

    void reportProgress(String message);

    void reportError(String error);

    boolean isCancelled();
}
