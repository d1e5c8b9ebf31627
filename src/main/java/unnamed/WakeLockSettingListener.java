/*
 * When an option is applied, whatever its key, asks WakeLockManager to update.
 */
package unnamed;

final class WakeLockSettingListener extends OptionListener {

    @Override
    public final void applyOption(String key) {
        WakeLockManager.update();
    }
}
