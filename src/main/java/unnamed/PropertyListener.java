package unnamed;

/**
 * Hears a value of a session's properties change.
 */
public interface PropertyListener {

    void onPropertyChanged(String name);
}
