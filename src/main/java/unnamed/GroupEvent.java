package unnamed;

/**
 * An event handed to each listener of a ListenerGroup.
 */
public class GroupEvent {
}
