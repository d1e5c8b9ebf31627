/*
 * Reports whether at least one registered account is active, using the registry's active count.
 */
package im.mercury.android.msn.account;

public final class AccountStatus {

    private AccountStatus() {
    }

    public static boolean isActive() {
        return AccountRegistry.getActiveCount() > 0;
    }
}
