/*
 * Asks the session to sign in again as long as the account is alive but not yet signed in, and
 * stops this task as soon as either condition fails.
 */
package unnamed;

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
