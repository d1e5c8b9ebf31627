/*
 * A concrete ListenerAdapter subclass that adds or overrides nothing.
 */
package unnamed;

final class EmptyAdapter extends ListenerAdapter {
}
