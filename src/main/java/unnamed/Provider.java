/*
 * Empty base class that PropertyValue extends.
 */
package unnamed;

public class Provider {
}
