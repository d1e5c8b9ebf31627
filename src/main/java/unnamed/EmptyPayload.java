/*
 * Payload with no content: it reports a fixed looked-up type string and returns null, not an empty
 * array, for its data.
 */
package unnamed;

public final class EmptyPayload implements Payload {
	public EmptyPayload() {
		super();
	}

	@Override
	public final String getType() {
		return StringResources.translate("");
	}

	@Override
	public final byte[] getData() {
		return null;
	}
}
