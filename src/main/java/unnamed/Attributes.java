package unnamed;

/** The attributes of a Segment; nothing reads or sets one of them. */
public final class Attributes
{
}
