package unnamed;

/**
 * The namespace of a web service: XML elements are written in it, and the
 * action of each call is named within it.
 */
public final class Value {

    private final String uri;

    public Value(String uri) {
        this.uri = uri;
    }

    /** The action of the named call of this service. */
    public final String resolve(String name) {
        return this.uri + "/" + name;
    }

    @Override
    public final String toString() {
        return this.uri;
    }
}
