/*
 * Immutable holder for one address string given at construction.
 */
package unnamed;

public final class LocalInfo {

    private final String address;

    public LocalInfo(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return this.address;
    }
}
