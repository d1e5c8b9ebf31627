/*
 * List item for one stored audio file of a contact, together with a factory that builds an adapter
 * over all such files. storedClips takes the contact's audio file name as a prefix, collects
 * matching files from the audio folder, and wraps each in an AudioItem dated by its last change.
 * The adapter draws every row through createView, which reuses a ContactItemView when one is
 * passed in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AudioItem extends ViewItem
{
	private final Host owner;
	private final File file;
	private final Date date;

	public AudioItem(final Host owner, final File file, final Date date) {
		this.owner = owner;
		this.file = file;
		this.date = date;
	}

	public static ListAdapter storedClips(final Context context, final AppContext account, final ResourceNode contact) {
		final FileResolver storage = account.getSession().getStorage();
		final String prefix = storage.getFile(Paths.AUDIO, contact).getName();
		// Null when the folder is missing, which leaves the adapter empty; items keep the order
		// listFiles returns.
		final File[] files = storage.getFile(Paths.AUDIO, null).listFiles();
		final List<ViewItem> items = new ArrayList<ViewItem>();
		if (files != null) {
			for (final File file : files) {
				// A file matches on the exact name or the name plus "-": with prefix "alice",
				// "alice" and "alice-2" match but "alicex" does not.
				if (file.getName().equals(prefix) || file.getName().startsWith(prefix + "-")) {
					items.add(new AudioItem(account, file, new Date(file.lastModified())));
				}
			}
		}
		// The layout id 0 is never inflated because getView is overridden.
		return new ArrayAdapter<ViewItem>(context, 0, items) {
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent) {
				return this.getItem(position).createView(context, convertView, null);
			}
		};
	}

	public final File getFile() {
		return this.file;
	}

	public final Date getDate() {
		return this.date;
	}

	@Override
	public final String getLabel() {
		return this.file.getName();
	}

	@Override
	public final View createView(final Context context, final View view, final CacheBase cache) {
		// A recycled row is reused only if it is a ContactItemView; otherwise a new one is built
		// from the owner's settings.
		final ContactItemView row = view instanceof ContactItemView ? (ContactItemView) view : new ContactItemView(context, this.owner.getBackup());
		row.bindItem(this);
		return row;
	}

	@Override
	public final int getType() {
		return 0;
	}
}
