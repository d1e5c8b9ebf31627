/*
 * A single callback that delivers an AdEventType together with its Result.
 */
package unnamed;

public interface ResultCallback {
	public void onResult(AdEventType eventType, Result result);
}
