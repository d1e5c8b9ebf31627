package unnamed;

import android.content.DialogInterface;
import android.view.View;

import im.mercury.android.msn.convo.ConversationHandle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The engine side of an open conversation screen: the account, the
 * conversation shown, its connection over the account's session, the
 * typing notices of the contacts, and the conversation's timers: the
 * keep-alive (IntervalTask), the idle timer (ActivityTimeoutTask) and the
 * report timer (ReportTask) that closes a conversation left idle.
 */
public final class ChatSession {

	/** The account's running session (the service that keeps it). */
	public final AppContext service;
	public final AppContext account;
	/** The conversation the screen shows (its contact), and the conversation this chat is. */
	public final ConversationHandle selection;
	public final ConversationHandle conversation;
	public final Session session;
	/** The chat's connection: what it can do, the client whose activity is watched, where errors go. */
	public final Connection agent;
	public final Connection features;
	public final Connection client;
	public final Connection errorHandler;
	/** The milliseconds without a message after which the keep-alive is sent. */
	public final long idleTimeout = 45000L;
	/** Where the files the contacts send are kept: the account's folder (AttachmentFiles). */
	public final java.io.File fileStore;
	public final TimedTask idleTimer;
	public final TimedTask keepAliveTimer;
	public final TimedTask keepAlive;

	private final ContactPresenceListener typing;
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

	/** The screen shows the chat: the listener hears each change; the chat enters the conversation and its timers start. */
	public final void open(Runnable changeListener) {
		this.listener = changeListener;
		this.conversation.chat = this;
		if (this.session.getConnection() != null) {
			this.agent.send(new ChildEntry(this.agent, this));
		}
		this.onActivity();
	}

	/** The screen no longer shows the chat. */
	public final void close() {
		if (this.conversation.chat == this) {
			this.conversation.chat = null;
		}
		this.listener = null;
		this.idleTimer.stop();
		this.keepAliveTimer.stop();
		this.keepAlive.stop();
		this.typing.clear();
	}

	/** The account the chat runs on, whose listeners hear the chat's events. */
	public final AppContext getHost() {
		return this.account;
	}

	/** The contact the chat is with. */
	public final ResourceNode getTarget() {
		return this.conversation.contact;
	}

	/** A file the contact sent could not be stored: the conversation shows it as its connection's error. */
	public final void notifyFailure() {
		this.errorHandler.handle(String.valueOf(this.fileStore));
	}

	/** The session is active while the account is signed in and the conversation is open. */
	public final boolean isActive() {
		return this.account.isSignedIn() && !this.conversation.isClosed();
	}

	/** Where a state of the chat's connection goes: the conversation. */
	public final ConversationHandle getState() {
		return this.conversation;
	}

	/** Something was said in the chat: the timers wait again from now. */
	public final void onActivity() {
		this.conversation.touch();
		this.keepAliveTimer.stop();
		this.idleTimer.start();
		this.keepAlive.start();
	}

	/** Sends the text to the contact and shows it in the conversation; an empty text sends nothing. */
	public final boolean sendText(String text) {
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

	/** The user types: the contact gets a typing notice, at most one in five seconds. */
	public final void sendTyping() {
		long now = System.currentTimeMillis();
		if (now - this.lastTypingSent >= 5000L && this.account.isSignedIn()) {
			this.lastTypingSent = now;
			((MessageHandler) this.session.getHandler()).sendTyping(this.conversation.contact.newDescriptor());
		}
	}

	/** Sends a message of the chat (the keep-alive) over the account's session. */
	public final void send(Envelope envelope) {
		ServerConnection server = this.session.getConnection();
		if (server != null) {
			server.sendRequest(envelope);
		}
	}

	/**
	 * An event of the conversation came: a typing notice of the contact shows
	 * until it expires; a contact who joins or leaves shows as a row, and the
	 * title follows the members.
	 */
	public final void onEvent(ResourceNode contact, EventType type) {
		if (type == EventType.TYPING) {
			this.typing.setTracked(contact, true);
		} else if (type == EventType.MEMBER_JOINED || type == EventType.MEMBER_LEFT) {
			boolean joined = type == EventType.MEMBER_JOINED;
			synchronized (this.members) {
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

	/** The title of the chat: the members in it, or the contact while none has joined. */
	public final String getTitle() {
		StringBuffer title = new StringBuffer();
		synchronized (this.members) {
			for (Object member : this.members) {
				title.append(title.length() == 0 ? "" : ", ").append(((ResourceNode) member).getPath());
			}
		}
		return title.length() == 0 ? this.conversation.contact.getPath() : title.toString();
	}

	/** The names of the contacts typing now, or "" when none. */
	public final String getTyping() {
		return this.typing.describeKeys();
	}

	/** A contact started or stopped typing (ContactPresenceListener). */
	final void fireContact(ResourceNode contact, FrameType type) {
		this.changed();
	}

	/** Tells the screen of a change, on the main thread. */
	public final void changed() {
		final Runnable current = this.listener;
		if (current != null) {
			new android.os.Handler(android.os.Looper.getMainLooper()).post(current);
		}
	}

	/** The listener of the clear-history dialog's buttons. */
	public final DialogInterface.OnClickListener newClearHistoryListener() {
		return new ConfirmDeleteListener(this, "clear history");
	}

	/** The action of the close button: the picker hears that the conversation changed. */
	public final View.OnClickListener newCloseAction(ItemPickerView picker) {
		return new ActionTask(this, "close", picker);
	}
}
