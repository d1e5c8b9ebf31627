package unnamed;

/**
 * A value a node gives for a Request.
 */
public class Provider {
}
