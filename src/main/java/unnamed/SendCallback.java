package unnamed;

import java.io.IOException;

/**
 * Reads the reply of a profile push (ProfileSyncer.sendProfile) for a fault:
 * the fault is logged with the push's occasion and the profile, and thrown to
 * the push's caller.
 */
final class SendCallback extends StateHandler {

    private final ProfileSyncer syncer;
    private final StatusEvent command;

    SendCallback(ProfileSyncer syncer, StatusEvent command) {
        this.syncer = syncer;
        this.command = command;
    }

    @Override
    protected final void onRequest(CacheReader reader) throws IOException, ParseException2 {
        while (reader.hasNext()) {
            if (reader.isStartTag() && reader.getName().substring(reader.getName().indexOf(':') + 1).equals("Fault")) {
                AuthException.handle(reader);
            }
            reader.next();
        }
        this.setState(0);
    }

    @Override
    public final boolean canHandle(CacheReader reader) {
        return true;
    }

    @Override
    public final void onError(AuthException error) {
        ProfileSyncer.log(this.command.getValue() + " " + this.syncer.profileId + ": " + error.getDetails());
        throw error;
    }
}
