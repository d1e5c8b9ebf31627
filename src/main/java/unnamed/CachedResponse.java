/*
 * Reads payload bytes, then a label string, from a DataReader into final fields.
 */
package unnamed;

public final class CachedResponse {
  public final byte[] payload;
  public final String label;

  public CachedResponse(final DataReader input) {
    payload = input.readBytes();
    label = input.readString();
  }
}
