package unnamed;

/**
 * Something that gives the values of the requests it accepts: a node, the
 * parts of a node, or the session.
 */
public interface Handler {

    boolean accepts(Request request);

    boolean isEnabled();

    Provider resolve(Request request);
}
