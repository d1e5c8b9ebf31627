package unnamed;

public final class Value {

    private final String uri;

    public Value(String uri) {
        this.uri = uri;
    }

    public final String resolve(String name) {
        return this.uri + "/" + name;
    }

    @Override
    public final String toString() {
        return this.uri;
    }
}
