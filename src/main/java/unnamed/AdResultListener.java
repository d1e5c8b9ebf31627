package unnamed;

/**
 * Hears how a request for an ad ended.
 */
public interface AdResultListener {
	void onError(String message);

	void onSuccess();

	void onStateChanged(DownloadSegment segment, boolean userAction);
}
