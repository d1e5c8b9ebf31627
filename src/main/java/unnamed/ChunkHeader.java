/*
 * Mutable pair of an integer id and length, with no behaviour of its own.
 */
package unnamed;

public final class ChunkHeader
{
	public int id;

	public int length;
}
