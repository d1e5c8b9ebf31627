/*
 * Clears what is stored on the device for the selected contact after a dialog click: saved
 * conversation history, a cache file and an attachment file. Each step is logged, and a toast is
 * shown when either file was located.
 */
package unnamed;

import android.content.DialogInterface;

import im.mercury.android.msn.convo.ConversationHandle;

import java.io.File;

final class ConfirmDeleteListener extends NamedTask {
	private ChatSession session;

	ConfirmDeleteListener(ChatSession session, final String name) {
		super(name);
		this.session = session;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Both guards return before any lookup, so a click while the service is stopped or the
		// account is signed out deletes nothing.
		if (!session.service.isRunning()) return;
		if (!session.account.isSignedIn()) return;
		// don't care which button is pressed
		// delete all chat files & cache

		final File cacheFile = CacheFiles.locate(Texts.translate(""), session.account.getUserId(), session.selection.contact.getEmail());
		final File attachmentFile = AttachmentFiles.find(session.account.getCacheDir(), session.selection.contact);

		Logger.info(Texts.translate("") + session.selection.contact + Texts.translate("") + cacheFile + Texts.translate("") + attachmentFile);

		// clear saved history
		if (session.account.getConversations().hasItemFor(session.selection.contact)) {
			Logger.info(Texts.translate(""));
			((ConversationHandle) session.account.getConversations().getOrCreateItem(session.selection.contact, false)).clearHistory();
		}

		// The locate and find results may be null, so each file is deleted and logged only when
		// found. Its size is logged after the delete attempt.
		if (cacheFile != null) {
			boolean success = cacheFile.delete();
			Logger.info("\t" + cacheFile + Texts.translate("") + success + Texts.translate("") + FileStats.sizeOf(cacheFile));
		}

		if (attachmentFile != null) {
			boolean success = attachmentFile.delete();
			Logger.info("\t" + attachmentFile + Texts.translate("") + success + Texts.translate("") + FileStats.sizeOf(attachmentFile));
		}

		// The toast shows whenever either file was located, whether or not the delete succeeded.
		if (attachmentFile != null || cacheFile != null) {
			Toasts.show(ItemLabels.format(Texts.translate(""), session.selection.contact.getEmail()));
		}
	}
}
