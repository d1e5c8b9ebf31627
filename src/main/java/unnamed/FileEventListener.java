/*
 * Callback with one method for success and one for failure.
 */
package unnamed;

public interface FileEventListener {

	void onSuccess();

	void onFailure();

}
