/*
 * Plain holder pairing a short tag with attributes and raw byte data.
 */
package unnamed;

public final class Segment {
	public short tag;

	public Attributes attributes = new Attributes();

	public byte[] data;

	public Segment() {
	}
}
