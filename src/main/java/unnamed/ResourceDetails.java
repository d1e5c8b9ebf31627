package unnamed;

/** The detailed info of a resource (see ResourceEntry.getDetails). */
public class ResourceDetails {
}
