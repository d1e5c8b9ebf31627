/*
 * No-op FileEventListener; subclasses override only the callbacks they need.
 */
package unnamed;

public class EmptyLifecycleListener implements FileEventListener
{
	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}
}
