package unnamed;

/**
 * Hears that the app's texts are to be read again (ItemLabels.reload).
 */
public interface ChangeListener {
	void onChange();
}
