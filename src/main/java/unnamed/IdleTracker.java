/*
 * Tracks when the user went inactive and reports idle seconds to the owner when activity resumes.
 * onActivityChanged records the start time and starts or stops the timer made in the constructor.
 */
package unnamed;

// Tracks user idle time and reports it
final class IdleTracker implements ActivityListener {
    private TimedTask idleTimer;
    private long idleStartMillis;
    private AppContext owner;

    IdleTracker(AppContext owner) {
        this.owner = owner;
        this.idleTimer = new TimeoutRunnable(this, StringResources.translate(""));
    }

    // Send idle status if user is idle
    final void reportIdle() {
        // Reports only while connected and when either of two boolean account settings is on.
        if(this.owner.isConnected() && (this.owner.getAccountSettings().getBoolean(StringResources.translate("")) || this.owner.getAccountSettings().getBoolean(StringResources.translate("")))) {
            int idleSeconds;
            // Zero or negative means not idle and is reported as -1; onActivityChanged(true) sets
            // -1 just before calling here.
            if(this.idleStartMillis <= 0L) {
                idleSeconds = -1;
            } else {
                // Elapsed milliseconds divided by 1000 and truncated, so 2999 ms gives 2.
                idleSeconds = (int)(System.currentTimeMillis() - this.idleStartMillis) / 1000;
            }

            this.owner.reportIdleTime(idleSeconds);
        }

    }

    @Override
    public final void onActivityChanged(boolean active) {
        if(active) {
            this.idleStartMillis = -1L;
            this.idleTimer.stop();
            this.reportIdle();
        } else {
            this.idleStartMillis = System.currentTimeMillis();
            this.idleTimer.start();
        }

    }
}
