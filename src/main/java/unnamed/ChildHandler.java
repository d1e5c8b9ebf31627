package unnamed;

/**
 * A part of a node that answers requests the node itself does not accept.
 */
public interface ChildHandler extends Handler {
}
