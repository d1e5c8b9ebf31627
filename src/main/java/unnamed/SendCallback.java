package unnamed;

/**
 * Reads the reply of a profile push (ProfileSyncer.sendProfile) for a fault:
 * the fault is logged with the push's occasion and the profile, and thrown to
 * the push's caller.
 */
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
