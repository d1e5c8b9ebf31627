package unnamed;

import im.mercury.android.core.BaseActivity2;

import java.io.File;

/**
 * Where the files received from a contact are kept.  (The least the contact list needs; the files side
 * writes it in full.)
 */
public final class AttachmentFiles {

	private AttachmentFiles() {
	}

	/** The folder of the files the account received from the contact. */
	public static File getFile(Session owner, ResourceNode contact) {
		return new File(new File(BaseActivity2.getAppContext().getFilesDir(), owner.getAccountId()), contact.getAddress());
	}
}
