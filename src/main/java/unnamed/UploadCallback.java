/*
 * When the syncer is connected, builds a request for its upload path whose content is the data in
 * Base64 without line breaks, then hands it to a new UrlFetcher; otherwise it does nothing.
 */
package unnamed;

import android.util.Base64;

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
