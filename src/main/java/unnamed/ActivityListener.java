package unnamed;

/**
 * Is told when the user becomes active or stops being active.
 */
public interface ActivityListener {
    void onActivityChanged(boolean active);
}
