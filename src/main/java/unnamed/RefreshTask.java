package unnamed;

// Sends a refresh request while connected, if the option is enabled
final class RefreshTask implements Runnable {
    private AppContext owner;

    RefreshTask(AppContext owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(this.owner.isConnected()) {
            if(this.owner.getAccountSettings().enabledOption.isEnabled()) {
                this.owner.getRequestSender().send(this.owner.connection.getState().id, RequestPayloads.create());
            }

        }
    }
}
