package unnamed;

/**
 * What rows of the contacts tree are made for.
 */
public interface Owner
{
}
