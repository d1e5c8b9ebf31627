/*
 * Callback contract for an ad result: an error message, success, or a state change for a download
 * segment.
 */
package unnamed;

public interface AdResultListener {
	void onError(String message);

	void onSuccess();

	void onStateChanged(DownloadSegment segment, boolean userAction);
}
