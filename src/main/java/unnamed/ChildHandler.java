/*
 * Marker interface: a Handler subtype that adds no members of its own.
 */
package unnamed;

public interface ChildHandler extends Handler {
}
