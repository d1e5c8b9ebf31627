package unnamed;

/**
 * Something known by a name.
 */
public interface NamedEntry
{
	String getName();
}
