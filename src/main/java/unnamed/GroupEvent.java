/*
 * Empty event type with no fields, passed to GroupEventListener.onEvent.
 */
package unnamed;

public class GroupEvent {
}
