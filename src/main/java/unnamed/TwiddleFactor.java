package unnamed;

/** One rotation factor of the DCT's butterfly stages. */
public final class TwiddleFactor
{
	public float cos;
	public float sin;
}
