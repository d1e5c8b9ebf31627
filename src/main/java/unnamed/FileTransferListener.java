/*
 * Sends a file to a contact picked from a context menu. A menu click records the row's contact in
 * a static field and opens the file chooser, and onPicked later sends the chosen file to that
 * contact on a background thread. onMenuItemClick must run before onPicked, and a later click
 * replaces the recorded contact.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.AdapterView;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.ui.filechooser.FileChooserActivity;

import java.io.File;
import java.io.IOException;

public final class FileTransferListener implements MenuItem.OnMenuItemClickListener {

    public static final int REQUEST_CODE = 78663;

    /**
     * Shared across all instances; null until the first menu click.
     */
    private static ResourceNode recipient;

    private final ContactListActivity activity;

    public FileTransferListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AdapterView.AdapterContextMenuInfo row = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The list item at the clicked position becomes the recipient; the cast throws if that row
        // holds another type.
        recipient = (ResourceNode) ((AdapterView<?>) row.targetView.getParent()).getItemAtPosition(row.position);
        FileChooserActivity.startChooser(activity, REQUEST_CODE, null, false);
        return true;
    }

    public static void onPicked(final Uri picked) {
        // Copied before the background thread starts, so a click during the transfer does not
        // change this send's recipient.
        final ResourceNode contact = recipient;
        ThreadUtil.runInBackground("file transfer", new Runnable() {
            @Override
            public void run() {
                try {
                    send(contact, picked);
                } catch (IOException e) {
                    ErrorReporter.report("file transfer to " + contact, e);
                }
            }
        });
    }

    public static void send(ResourceNode contact, Uri picked) throws IOException {
        File file = new File(picked.getPath());
        // A null owner fails the send with an IOException before any service is registered.
        ConnectionOwner owner = contact.getOrCreateInstance(null);
        if (owner == null) {
            throw new IOException(contact + ": the session is not active");
        }
        DefaultServiceTask service = new DefaultServiceTask(file.getName());
        owner.registerService(service);
        SendTask task = new SendTask(service, null);
        // The whole file is read into memory and written in one call, then flushed.
        task.write(FileUtils.readAllBytes(file));
        task.flush();
    }
}
