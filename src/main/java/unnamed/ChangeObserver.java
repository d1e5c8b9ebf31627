/*
 * Base for observers that are told which named setting changed.
 */
package unnamed;

public abstract class ChangeObserver {

    public abstract void onChanged(String settingName);
}
