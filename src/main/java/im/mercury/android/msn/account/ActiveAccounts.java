/*
 * Counts registered accounts by state. getOnlineCount leaves out accounts still signing in, so the
 * active count equals online accounts plus accounts that are active and signing in. Each count
 * takes its own registry snapshot, so two calls may see different account sets.
 */
package im.mercury.android.msn.account;

import unnamed.AppContext;

public final class ActiveAccounts {

    private ActiveAccounts() {
    }

    public static int getActiveCount() {
        return AccountRegistry.getActiveCount();
    }

    public static int getOnlineCount() {
        int count = 0;
        for (AppContext account : AccountRegistry.getAccounts()) {
            if (account.isActive() && !account.isSigningIn()) {
                count++;
            }
        }
        return count;
    }

    public static int getSigningInCount() {
        int count = 0;
        for (AppContext account : AccountRegistry.getAccounts()) {
            if (account.isSigningIn()) {
                count++;
            }
        }
        return count;
    }
}
