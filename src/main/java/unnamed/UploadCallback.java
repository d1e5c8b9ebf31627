package unnamed;

import android.util.Base64;

/**
 * Sends the account's new display picture, as Base64 text, to the address
 * the web services keep it at (ProfileSyncer.uploadAvatar); what fails is
 * reported by the thread it runs on.
 */
final class UploadCallback implements Runnable {

    private final ProfileSyncer syncer;
    private final byte[] data;

    UploadCallback(ProfileSyncer syncer, byte[] data) {
        this.syncer = syncer;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.syncer.isConnected()) {
            PreferredUrlResource request = new PreferredUrlResource(this.syncer.uploadPath);
            request.content = Base64.encodeToString(this.data, Base64.NO_WRAP);
            new UrlFetcher(request);
        }
    }
}
