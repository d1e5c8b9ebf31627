/*
 * Holds the shared Request constant named "request"; the private constructor keeps it from being
 * instantiated.
 */
package unnamed;

public final class PropertyKey {

    public static final Request REQUEST = new Request("request");

    private PropertyKey() {
    }
}
