/*
 * Holds the Paths kind it was built with, which getKind returns.
 */
package unnamed;

public class ResourceDetails {
    private final Paths kind;

    public ResourceDetails(Paths kind) {
        this.kind = kind;
    }

    public final Paths getKind() {
        return this.kind;
    }
}
