package unnamed;

/**
 * Told when a setting of an account changes.
 */
public abstract class ChangeObserver {

    public abstract void onChanged(String settingName);
}
