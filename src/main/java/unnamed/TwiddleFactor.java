/*
 * A mutable pair of public float fields, cos and sin, with no behavior.
 */
package unnamed;

public final class TwiddleFactor
{
	public float cos;
	public float sin;
}
