package im.mercury.android.msn.account;

/**
 * Whether any account is in use.
 */
public final class AccountStatus {

    private AccountStatus() {
    }

    public static boolean isActive() {
        return AccountRegistry.getActiveCount() > 0;
    }
}
