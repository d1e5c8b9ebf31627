package unnamed;

/**
 * Runnable that asks the listener's owner to send a status request.
 */
final class StatusRequestTask implements Runnable {
    private final ReloadListener listener;

    StatusRequestTask(ReloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.owner.sendStatusRequest();
    }
}
