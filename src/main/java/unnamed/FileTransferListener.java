package unnamed;

import android.net.Uri;
import android.view.MenuItem;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;
import java.io.IOException;

/**
 * The contact list menu's file transfer: opens the file chooser; the file
 * picked goes to the contact through the session, as the data of a transfer
 * service (SendTask, SessionStream).
 */
public final class FileTransferListener implements MenuItem.OnMenuItemClickListener {

    /** The request the chooser is asked for with; its result comes back to the contact list. */
    public static final int REQUEST_CODE = 78663;

    private final ContactListActivity activity;

    public FileTransferListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FileChooserActivity.startChooser(activity, REQUEST_CODE, null, false);
        return true;
    }

    /** Sends the picked file to the contact, through the session of the account. */
    public static void send(ResourceNode contact, Uri picked) throws IOException {
        File file = new File(picked.getPath());
        ConnectionOwner owner = contact.getOrCreateInstance(null);
        if (owner == null) {
            throw new IOException(contact + ": the session is not active");
        }
        DefaultServiceTask service = new DefaultServiceTask(file.getName());
        owner.registerService(service);
        SendTask task = new SendTask(service, null);
        task.write(FileUtils.readAllBytes(file));
        task.flush();
    }
}
