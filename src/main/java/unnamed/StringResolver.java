/*
 * Declares two string-to-string mappings, decorate and localize, for implementers to supply.
 */
package unnamed;

public interface StringResolver {
	String decorate(String str);

	String localize(String str);
}
