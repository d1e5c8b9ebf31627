package unnamed;

/**
 * Turns a stored value into the form it is kept in, and back.
 */
public interface StringResolver {
	String decorate(String str);

	String localize(String str);
}
