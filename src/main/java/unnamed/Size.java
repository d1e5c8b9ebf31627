package unnamed;

public final class Size
{
	public int width;

	public int height;
}
