/*
 * Holds a base URI string and builds child paths under it.
 */
package unnamed;

public final class ServiceUri {

    private final String uri;

    public ServiceUri(String uri) {
        this.uri = uri;
    }

    public final String resolve(String name) {
        // Joins with a slash: base "a" and name "b" give "a/b".
        return this.uri + "/" + name;
    }

    @Override
    public final String toString() {
        return this.uri;
    }
}
