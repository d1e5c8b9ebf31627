/*
 * Runtime state of one open conversation for an account. It links the conversation handle to the
 * account's session and to a single Connection, which the agent, features, client and errorHandler
 * fields all share. open attaches this chat to the conversation and sends a ChildEntry when a
 * server connection exists; close detaches it and stops the timers and typing tracking. UI updates
 * reach the change listener on the main thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import im.mercury.android.msn.convo.ConversationHandle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ChatSession {

	public final AppContext service;
	public final AppContext account;
	public final ConversationHandle selection;
	public final ConversationHandle conversation;
	public final Session session;
	public final Connection agent;
	public final Connection features;
	public final Connection client;
	public final Connection errorHandler;
	public final long idleTimeout = 45000L;
	public final java.io.File fileStore;
	public final TimedTask idleTimer;
	public final TimedTask keepAliveTimer;
	public final TimedTask keepAlive;

	private final ContactPresenceListener typing;
	/**
	 * Current members; every read or write synchronizes on this list.
	 */
	private final List members = new ArrayList();
	private Runnable listener;
	private long lastTypingSent;

	public ChatSession(AppContext account, ConversationHandle conversation) {
		this.service = account;
		this.account = account;
		this.selection = conversation;
		this.conversation = conversation;
		this.session = account.getSession();
		this.fileStore = account.getCacheDir();
		this.agent = new Connection(this);
		this.features = this.agent;
		this.client = this.agent;
		this.errorHandler = this.agent;
		this.idleTimer = new ActivityTimeoutTask(this, "idle");
		this.keepAliveTimer = new ReportTask(this, "keep-alive");
		this.keepAlive = new IntervalTask(this);
		this.typing = new ContactPresenceListener(this);
	}

	public final void open(Runnable changeListener) {
		this.listener = changeListener;
		this.conversation.chat = this;
		if (this.session.getConnection() != null) {
			this.agent.send(new ChildEntry(this.agent, this));
		}
		this.onActivity();
	}

	public final void close() {
		// Only detaches when this is still the attached chat, so closing an old session does not
		// unhook a newer one opened on the same conversation.
		if (this.conversation.chat == this) {
			this.conversation.chat = null;
		}
		this.listener = null;
		this.idleTimer.stop();
		this.keepAliveTimer.stop();
		this.keepAlive.stop();
		this.typing.clear();
	}

	public final AppContext getHost() {
		return this.account;
	}

	public final ResourceNode getTarget() {
		return this.conversation.contact;
	}

	public final void notifyFailure() {
		this.errorHandler.handle(String.valueOf(this.fileStore));
	}

	public final boolean isActive() {
		return this.account.isSignedIn() && !this.conversation.isClosed();
	}

	public final ConversationHandle getState() {
		return this.conversation;
	}

	public final void onActivity() {
		this.conversation.touch();
		// Activity stops the keep-alive timer and starts the idle and interval timers, so each
		// message or open resets the idle countdown.
		this.keepAliveTimer.stop();
		this.idleTimer.start();
		this.keepAlive.start();
	}

	public final boolean sendText(String text) {
		// Blank text or a signed-out account sends nothing and returns false.
		if (text == null || text.trim().length() == 0 || !this.account.isSignedIn()) {
			return false;
		}
		ResourceNode contact = this.conversation.contact;
		ContactEntry entry = new ContactEntry(this.session, contact);
		entry.setMessage(text);
		entry.setDate(new Date());
		((MessageHandler) this.session.getHandler()).sendRequest(contact.newDescriptor(), entry);
		this.conversation.addItem(new ConvoMessage(this.session.getSelf(), text, entry.getDate(), true));
		this.onActivity();
		return true;
	}

	public final void sendTyping() {
		long now = System.currentTimeMillis();
		// Sends at most one typing notice per 5 seconds. lastTypingSent starts at 0, so the first
		// call sends. After a send at t, a call at t+3000 is dropped and one at t+5000 sends. The
		// timestamp moves only when a notice goes out.
		if (now - this.lastTypingSent >= 5000L && this.account.isSignedIn()) {
			this.lastTypingSent = now;
			((MessageHandler) this.session.getHandler()).sendTyping(this.conversation.contact.newDescriptor());
		}
	}

	public final void send(Envelope envelope) {
		ServerConnection server = this.session.getConnection();
		if (server != null) {
			server.sendRequest(envelope);
		}
	}

	public final void onEvent(ResourceNode contact, EventType type) {
		if (type == EventType.TYPING) {
			this.typing.setTracked(contact, true);
		} else if (type == EventType.MEMBER_JOINED || type == EventType.MEMBER_LEFT) {
			boolean joined = type == EventType.MEMBER_JOINED;
			synchronized (this.members) {
				// Removing before adding keeps each contact once: members [A, B] with A joining
				// again become [B, A].
				this.members.remove(contact);
				if (joined) {
					this.members.add(contact);
				}
			}
			if (!joined) {
				this.typing.setTracked(contact, false);
			}
			this.conversation.addItem(new MessageItem(contact, joined ? ItemKind.ADDED : ItemKind.REMOVED, null, null, new Date()));
		}
	}

	public final String getTitle() {
		StringBuffer title = new StringBuffer();
		synchronized (this.members) {
			for (Object member : this.members) {
				title.append(title.length() == 0 ? "" : ", ").append(((ResourceNode) member).getPath());
			}
		}
		// With no members, the title falls back to the conversation contact's path.
		return title.length() == 0 ? this.conversation.contact.getPath() : title.toString();
	}

	public final String getTyping() {
		return this.typing.describeKeys();
	}

	final void fireContact(ResourceNode contact, FrameType type) {
		this.changed();
	}

	public final void changed() {
		// Copying the listener first means a concurrent close that nulls it cannot cause a null
		// post; the Runnable runs on the main looper.
		final Runnable current = this.listener;
		if (current != null) {
			new android.os.Handler(android.os.Looper.getMainLooper()).post(current);
		}
	}

	public final DialogInterface.OnClickListener newClearHistoryListener() {
		return new ConfirmDeleteListener(this, "clear history");
	}

	public final View.OnClickListener newCloseAction(ItemPickerView picker) {
		return new ActionTask(this, "close", picker);
	}
}
