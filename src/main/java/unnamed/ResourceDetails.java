package unnamed;

/** The detailed info of a resource (see ResourceEntry.getDetails): the kind of file it is kept in. */
public class ResourceDetails {
    private final Paths kind;

    public ResourceDetails(Paths kind) {
        this.kind = kind;
    }

    public final Paths getKind() {
        return this.kind;
    }
}
