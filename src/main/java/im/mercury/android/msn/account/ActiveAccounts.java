package im.mercury.android.msn.account;

import unnamed.AppContext;

public final class ActiveAccounts {

    private ActiveAccounts() {
    }

    public static int getActiveCount() {
        return AccountRegistry.getActiveCount();
    }

    public static int getIconResId() {
        int count = 0;
        for (AppContext account : AccountRegistry.getAccounts()) {
            if (account.isActive() && !account.isSigningIn()) {
                count++;
            }
        }
        return count;
    }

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
