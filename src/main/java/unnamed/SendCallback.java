/*
 * Logs an authentication error, prefixed with the command's value and the syncer's profile id,
 * then passes it on to the inherited FaultHandler handling.
 */
package unnamed;

final class SendCallback extends FaultHandler {

    private final ProfileSyncer syncer;
    private final StatusEvent command;

    SendCallback(ProfileSyncer syncer, StatusEvent command) {
        this.syncer = syncer;
        this.command = command;
    }

    @Override
    public final void onError(AuthException error) {
        ProfileSyncer.log(this.command.getValue() + " " + this.syncer.profileId + ": " + error.getDetails());
        super.onError(error);
    }
}
