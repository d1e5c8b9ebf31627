package im.mercury.android.msn.account;

import unnamed.AppContext;

/**
 * Counts of the accounts that are in use, for the app's status notification.
 */
public final class ActiveAccounts {

    private ActiveAccounts() {
    }

    /** The accounts that are signing in or signed in. */
    public static int getActiveCount() {
        return AccountRegistry.getActiveCount();
    }

    /** The accounts that are signed in (the notification's count). */
    public static int getIconResId() {
        int count = 0;
        for (AppContext account : AccountRegistry.getAccounts()) {
            if (account.isActive() && !account.isSigningIn()) {
                count++;
            }
        }
        return count;
    }

    /** The accounts that are still signing in (the notification's pending count). */
    public static int getTextResId() {
        int count = 0;
        for (AppContext account : AccountRegistry.getAccounts()) {
            if (account.isSigningIn()) {
                count++;
            }
        }
        return count;
    }
}
