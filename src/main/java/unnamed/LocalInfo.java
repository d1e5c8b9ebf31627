package unnamed;

/**
 * What the app tells a web service of itself: the address (id) it calls
 * from.
 */
public final class LocalInfo {

    private final String address;

    public LocalInfo(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }
}
