package unnamed;

/**
 * Holds or lets go of the wake lock again when the wake-lock setting of the
 * app is changed.
 */
final class WakeLockSettingListener extends OptionListener {

    @Override
    public final void applyOption(String key) {
        WakeLockManager.update();
    }
}
