/*
 * Manages two Android wake locks as a started and stopped store. onStart creates a partial lock
 * without reference counting and a screen-bright lock that wakes the device. It also registers a
 * setting listener and, in debug mode, starts a low-priority keep-alive thread. The static update
 * holds the partial lock only while the wake-lock setting is enabled and an account is active.
 * onStop releases the partial lock, clears the instance and records an exception that update later
 * reports.
 */
package unnamed;

import android.os.PowerManager;

import im.mercury.android.msn.account.AccountRegistry;

public class WakeLockManager extends BaseStore {

    private static WakeLockManager instance;
    private static boolean initialized = false;
    /**
     * Set by onStop with system details; update includes it when it finds no instance.
     */
    private static Exception initError;

    private PowerManager.WakeLock partialWakeLock;
    PowerManager.WakeLock wakeLock;


    /**
     * Each construction replaces the static instance, so the static methods use the newest object.
     */
    public WakeLockManager() {
        instance = this;
        initialized = true;
    }

    private void postAcquireWakeLock() {
        wakeLock.acquire();
        ThreadUtil.runTask(StringResources.translate(""), new WakeLockTask(this));
    }

    /**
     * Acquires or releases only when the requested state differs from isHeld. Failures are logged,
     * not thrown.
     */
    private void setWakeLockHeld(boolean held) {
        if (partialWakeLock == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        try {
            if (held != partialWakeLock.isHeld()) {
                if (held) {
                    partialWakeLock.acquire();
                }
                else {
                    partialWakeLock.release();
                }
            }
        }
        catch (Throwable throwable) {
            Logger.error(StringResources.translate("") + held + StringResources.translate(""), throwable);
        }
    }

    private static void startKeepAliveThread() {
        Thread thread = new KeepAliveThread();
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public static void acquireWakeLock() {
        // Throws NullPointerException before construction or after onStop, when instance is null.
        instance.postAcquireWakeLock();
    }

    public static void update() {
        if (instance == null) {
            Logger.warning(StringResources.translate(""));
            ErrorReporter.reportMessage(StringResources
                            .translate(""),
                    StringResources.translate("") + initialized + StringResources.translate("") + ErrorFormatter.format(initError));
        }
        else {
            instance.setWakeLockHeld(GlobalSettings.wakeLockSetting.isEnabled()
                    && AccountRegistry.getActiveCount() > 0);
            // Warns when accounts are active but the setting keeps the lock off.
            if (!GlobalSettings.wakeLockSetting.isEnabled()
                    && AccountRegistry.getActiveCount() > 0) {
                Logger
                        .warning(StringResources
                                .translate(""));
            }
        }
    }

    @Override
    public final void onStop() {
        if (partialWakeLock != null) setWakeLockHeld(false);
        partialWakeLock = null;
        instance = null;
        initError = new Exception(StringResources.translate("") + SystemInfo.describe());
    }

    @Override
    public final String getName() {
        return StringResources.translate("");
    }

    @Override
    public final String onStart() {
        PowerManager powerManager = (PowerManager)context.getSystemService(StringResources.translate(""));
        
        partialWakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, 
                StringResources.translate(""));
        // Without reference counting, one release frees the lock however often it was acquired, so
        // isHeld fully reflects it.
        partialWakeLock.setReferenceCounted(false);
        
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK 
                | PowerManager.ACQUIRE_CAUSES_WAKEUP 
                | PowerManager.ON_AFTER_RELEASE, 
                StringResources.translate(""));

        GlobalSettings.wakeLockSetting.addListener(new WakeLockSettingListener());
        if (DebugFlags.isActive()) {
            startKeepAliveThread();
        }
        return null;
    }

}
