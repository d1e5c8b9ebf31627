package unnamed;

/**
 * Waits while the connection of an account is lost and asks for a sign-in
 * again each time the interval of the account's settings has passed.
 */
public final class PollingTask extends AccountTask {

    public PollingTask(AppContext account) {
        super("status poll", account);
    }

    @Override
    public final void persistPending() {
        if (this.account.isAlive() && !this.account.isSignedIn()) {
            this.account.getSession().send(TransportKind.SIGN_IN);
        } else {
            this.stop();
        }
    }
}
