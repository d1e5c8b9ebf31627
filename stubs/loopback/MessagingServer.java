package loopback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the messaging server the app signs in to (the server that the
 * app's settings messaging.host and messaging.port name): a small working
 * server on 127.0.0.1 that keeps a few accounts with their passwords, names,
 * contacts, groups and presence in memory.
 * <p>
 * It reads and writes the line protocol as the client's TokenLine,
 * AbstractConnection, BaseMessage and DetailedMessage write and read it: one
 * line a command, "NAME id arg1 arg2 ...\r\n", the words parted by single
 * spaces; when a line carries a payload, its byte count is the last argument
 * and the payload follows the line. The client's command names are hidden
 * strings (all empty), and this server decodes none: it writes the empty name
 * too, names an error reply by its number, and works from the structure of
 * the lines and their transaction ids.
 * Lines this server writes never end with an argument that reads as a number
 * (the client would take it as a byte count), so names that read as numbers
 * are not given to its accounts.
 */
public final class MessagingServer implements Runnable {

	private static final String[] STATUSES = { "Online", "Busy", "Be right back", "Away", "On the phone", "Out to lunch",
			"Idle", "Mobile", "Appear offline", "Blocked", "Offline" };
	private static final String OFFLINE = "Offline";
	private static final String ONLINE = "Online";
	private static final String HIDDEN = "Appear offline";
	private static final String CONTACT_CODE = "1:";
	private static final boolean TRACE = Boolean.getBoolean("loopback.trace");

	private final Map accounts = new LinkedHashMap();
	private final List connections = new ArrayList();
	private final SecureRandom random = new SecureRandom();
	private ServerSocket serverSocket;
	private Thread acceptor;
	private volatile int latency;

	private static final class Account {
		final String address;
		final String password;
		String name;
		String state = OFFLINE;
		String message;
		int signIns;
		final List received = new ArrayList();
		final List documents = new ArrayList();
		String ticket;
		final Map contacts = new LinkedHashMap();
		final List chats = new ArrayList();
		final Map aliases = new LinkedHashMap();
		final List blocked = new ArrayList();
		final List hidden = new ArrayList();
		Connection connection;

		Account(String address, String password, String name) {
			this.address = address;
			this.password = password;
			this.name = name;
		}
	}

	public MessagingServer() {
	}

	public static MessagingServer withSampleAccounts() {
		MessagingServer server = new MessagingServer();
		server.addAccount("alice@example.test", "alice-pw", "Alice");
		server.addAccount("bob@example.test", "bob-pw", "Bob");
		server.addAccount("carol@example.test", "carol-pw", "Carol");
		server.addContact("alice@example.test", "bob@example.test", "Friends");
		server.addContact("alice@example.test", "carol@example.test", "Work");
		server.addContact("bob@example.test", "carol@example.test", "Friends");
		return server;
	}

	public synchronized void addAccount(String address, String password, String name) {
		this.accounts.put(address, new Account(address, password, name));
	}

	public synchronized void addContact(String first, String second, String group) {
		account(first).contacts.put(second, group);
		account(second).contacts.put(first, group);
	}

	private Account account(String address) {
		return (Account) this.accounts.get(address);
	}

	synchronized String ticket(String address, String password) {
		Account account = address == null ? null : account(address);
		if (account == null || !account.password.equals(password)) {
			return null;
		}
		if (account.ticket == null) {
			byte[] bytes = new byte[16];
			this.random.nextBytes(bytes);
			account.ticket = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		}
		return account.ticket;
	}

	synchronized String ticketHolder(String text) {
		for (Object account : this.accounts.values()) {
			if (((Account) account).ticket != null && text.contains(((Account) account).ticket)) {
				return ((Account) account).address;
			}
		}
		return null;
	}

	synchronized Map contacts(String address) {
		return new LinkedHashMap(account(address).contacts);
	}

	public synchronized MessagingServer start() throws IOException {
		this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		this.acceptor = new Thread(this, "messaging stand-in " + getPort());
		this.acceptor.setDaemon(true);
		this.acceptor.start();
		return this;
	}

	public void setLatency(int millis) {
		this.latency = millis;
	}

	public int getPort() {
		return this.serverSocket.getLocalPort();
	}

	public String getHost() {
		return "127.0.0.1";
	}

	public void stop() {
		try {
			this.serverSocket.close();
		} catch (IOException e) {
			// closed already
		}
		Connection[] open;
		synchronized (this) {
			open = (Connection[]) this.connections.toArray(new Connection[0]);
		}
		for (Connection connection : open) {
			connection.close();
		}
	}

	public synchronized boolean isSignedIn(String address) {
		return account(address).connection != null;
	}

	public synchronized List getReceived(String address) {
		return new ArrayList(account(address).received);
	}

	public synchronized int getSignIns(String address) {
		return account(address).signIns;
	}

	public synchronized List getDocuments(String address) {
		return new ArrayList(account(address).documents);
	}

	public synchronized boolean hasContact(String address, String contact) {
		return account(address).contacts.containsKey(contact);
	}

	public synchronized boolean isHidden(String address, String contact) {
		return account(address).hidden.contains(contact);
	}

	public synchronized String getMessage(String address) {
		return account(address).message;
	}

	public void endSession(String address) {
		Connection connection;
		synchronized (this) {
			connection = account(address).connection;
		}
		if (connection != null) {
			connection.write("", 0, new String[] { "OTH" }, null);
			connection.close();
		}
	}

	public void drop(String address) {
		Connection connection;
		synchronized (this) {
			connection = account(address).connection;
		}
		if (connection != null) {
			connection.close();
		}
	}

	@Override
	public void run() {
		while (!this.serverSocket.isClosed()) {
			try {
				Socket socket = this.serverSocket.accept();
				Connection connection = new Connection(socket);
				synchronized (this) {
					this.connections.add(connection);
				}
				Thread reader = new Thread(connection, "messaging stand-in " + socket.getPort());
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// the server was closed
			}
		}
	}

	// ---- presence

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String header(String message, String name) {
		for (String line : message.split("\r\n")) {
			if (line.startsWith(name + ": ")) {
				String value = line.substring(name.length() + 2).trim();
				int semicolon = value.indexOf(';');
				value = semicolon == -1 ? value : value.substring(0, semicolon);
				return value.substring(value.indexOf(':') + 1);
			}
		}
		return null;
	}

	private static String[] presence(Account account, String state) {
		return new String[] { encode(state), CONTACT_CODE + account.address, encode(account.name) };
	}

	private static String[] seen(Account account, Account contact) {
		String[] seen = contact.blocked.contains(account.address) ? presence(contact, OFFLINE) : shownPresence(contact);
		if (account.blocked.contains(contact.address)) {
			seen[0] = encode("Blocked");
		}
		if (account.aliases.containsKey(contact.address)) {
			seen[2] = encode((String) account.aliases.get(contact.address));
		}
		return seen;
	}

	private static String[] shownPresence(Account account) {
		return presence(account, HIDDEN.equals(account.state) ? OFFLINE : account.state);
	}

	private void announce(Account account) {
		String[] shown;
		String[] hidden;
		synchronized (this) {
			shown = shownPresence(account);
			hidden = presence(account, OFFLINE);
		}
		for (Connection contact : signedInContacts(account)) {
			Account other = contact.account;
			contact.write("", 0, other != null && account.blocked.contains(other.address) ? hidden : shown, null);
		}
	}

	private synchronized Connection[] signedInContacts(Account account) {
		List found = new ArrayList();
		for (Object contact : account.contacts.keySet()) {
			Account other = account((String) contact);
			if (other != null && other.connection != null) {
				found.add(other.connection);
			}
		}
		return (Connection[]) found.toArray(new Connection[found.size()]);
	}

	private synchronized String groupsDocument(Account account) {
		StringBuilder document = new StringBuilder("<groups>");
		List groups = new ArrayList();
		for (Object group : account.contacts.values()) {
			if (!groups.contains(group)) {
				groups.add(group);
			}
		}
		for (int i = 0; i < groups.size(); i++) {
			document.append("<group id=\"").append(i + 1).append("\"><name>").append(groups.get(i)).append("</name>");
			for (Object entry : account.contacts.entrySet()) {
				Map.Entry contact = (Map.Entry) entry;
				if (contact.getValue().equals(groups.get(i))) {
					document.append("<contact>").append(contact.getKey()).append("</contact>");
				}
			}
			document.append("</group>");
		}
		return document.append("</groups>").toString();
	}

	private static List texts(String document) {
		List texts = new ArrayList();
		int end = 0;
		while ((end = document.indexOf('>', end)) != -1) {
			int next = end + 1;
			while (next < document.length() && document.charAt(next) != '<' && document.charAt(next) != '>') {
				next++;
			}
			String text = document.substring(end + 1, next).trim();
			if (text.length() > 0) {
				texts.add(text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
			}
			end = next;
			if (end >= document.length()) {
				break;
			}
		}
		return texts;
	}

	private static String statusOf(List texts) {
		String status = null;
		for (Object text : texts) {
			for (String known : STATUSES) {
				if (known.equalsIgnoreCase((String) text)) {
					status = known;
				}
			}
		}
		return status;
	}

	private static String answer(String password, String challenge) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(challenge.getBytes(StandardCharsets.UTF_8)));
	}

	private String challenge() {
		StringBuilder challenge = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			challenge.append((char) ('g' + this.random.nextInt(20)));
		}
		return challenge.toString();
	}

	// ---- one connection

	private final class Connection implements Runnable {

		private final Socket socket;
		private final InputStream in;
		private final OutputStream out;
		private Account account;
		private String challenge;
		private boolean signedIn;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.in = socket.getInputStream();
			this.out = socket.getOutputStream();
		}

		synchronized void write(String name, int id, String[] args, byte[] payload) {
			if (latency > 0) {
				try {
					Thread.sleep(latency);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			StringBuilder line = new StringBuilder(name).append(' ').append(id);
			for (String arg : args) {
				line.append(' ').append(arg);
			}
			if (payload != null) {
				line.append(' ').append(payload.length);
			}
			if (TRACE) {
				System.out.println(this.socket.getPort() + " << " + line + (payload == null ? "" : " | " + new String(payload, StandardCharsets.UTF_8)));
			}
			try {
				this.out.write(line.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
				if (payload != null) {
					this.out.write(payload);
				}
				this.out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				this.socket.close();
			} catch (IOException e) {
				// closed already
			}
		}

		private String readLine() throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int last = -1;
			for (int b; (b = this.in.read()) != -1;) {
				if (last == '\r' && b == '\n') {
					byte[] bytes = line.toByteArray();
					return new String(bytes, 0, bytes.length - 1, StandardCharsets.UTF_8);
				}
				line.write(b);
				last = b;
			}
			return null;
		}

		private byte[] readPayload(int length) throws IOException {
			byte[] payload = new byte[length];
			for (int read = 0; read < length;) {
				int count = this.in.read(payload, read, length - read);
				if (count == -1) {
					throw new IOException("end of stream in a payload");
				}
				read += count;
			}
			return payload;
		}

		@Override
		public void run() {
			try {
				for (String line; (line = readLine()) != null;) {
					String[] words = line.split(" ", -1);
					int id = 0;
					List args = new ArrayList();
					for (int i = 1; i < words.length; i++) {
						if (i == 1 && words[i].matches("[0-9]{1,9}")) {
							id = Integer.parseInt(words[i]);
						} else {
							args.add(words[i]);
						}
					}
					byte[] payload = null;
					if (!args.isEmpty() && ((String) args.get(args.size() - 1)).matches("[0-9]{1,9}")) {
						int length = Integer.parseInt((String) args.remove(args.size() - 1));
						payload = length > 0 ? readPayload(length) : null;
					}
					if (TRACE) {
						System.out.println(this.socket.getPort() + " >> " + line + (payload == null ? "" : " | " + new String(payload, StandardCharsets.UTF_8)));
					}
					if (!handle(id, args, payload)) {
						break;
					}
				}
			} catch (IOException e) {
				// the connection is closed
			} finally {
				close();
				signOut();
			}
		}

		private boolean handle(int id, List args, byte[] payload) throws IOException {
			if (this.challenge == null) {
				this.challenge = challenge();
				write("", id, new String[] { this.challenge }, null);
				return true;
			}
			if (!this.signedIn) {
				Account named;
				synchronized (MessagingServer.this) {
					named = args.isEmpty() ? null : account((String) args.get(0));
				}
				String given = payload == null ? "" : new String(payload, StandardCharsets.UTF_8).trim();
				if (named == null || !sameAnswer(given, named.password)) {
					write("911", id, new String[0], null);
					return false;
				}
				signIn(named, id);
				return true;
			}
			String recipient = payload == null ? null : header(new String(payload, StandardCharsets.UTF_8), "To");
			if (recipient != null) {
				relay(id, args, payload, recipient);
			} else if (payload != null && new String(payload, StandardCharsets.UTF_8).trim().startsWith("<")) {
				publish(id, new String(payload, StandardCharsets.UTF_8));
			} else if (payload == null && args.size() >= 2 && ((String) args.get(1)).startsWith(CONTACT_CODE)) {
				changeList(id, (String) args.get(0), ((String) args.get(1)).substring(CONTACT_CODE.length()),
						args.size() > 2 ? decode((String) args.get(2)) : null);
			} else if (payload == null && args.size() == 1 && ((String) args.get(0)).matches("[0-9]+")) {
				// entering its conversations (two numbers, the second read as an empty payload's count): answered
				// like any request, and their members are told
				reply(id);
				tellMembers(this.account, "join");
			} else if (payload == null && args.size() == 2) {
				String name = decode((String) args.get(1));
				boolean changed;
				synchronized (MessagingServer.this) {
					changed = name.length() > 0 && !name.equals(this.account.name);
					if (changed) {
						this.account.name = name;
					}
				}
				reply(id);
				if (changed) {
					announce(this.account);
				}
			} else {
				reply(id);
			}
			return true;
		}

		private void changeList(int id, String change, String address, String value) {
			Account other;
			boolean added = false;
			synchronized (MessagingServer.this) {
				other = account(address);
				if ("add".equals(change) && other != null && !this.account.contacts.containsKey(address)) {
					this.account.contacts.put(address, "");
					other.contacts.put(this.account.address, "");
					added = true;
				} else if ("remove".equals(change)) {
					this.account.contacts.remove(address);
					this.account.aliases.remove(address);
				} else if ("block".equals(change) && !this.account.blocked.contains(address)) {
					this.account.blocked.add(address);
				} else if ("unblock".equals(change)) {
					this.account.blocked.remove(address);
				} else if ("alias".equals(change)) {
					if (value == null || value.length() == 0) {
						this.account.aliases.remove(address);
					} else {
						this.account.aliases.put(address, value);
					}
				} else if ("hide".equals(change) && !this.account.hidden.contains(address)) {
					this.account.hidden.add(address);
				} else if ("show".equals(change)) {
					this.account.hidden.remove(address);
				} else if ("group".equals(change) && this.account.contacts.containsKey(address)) {
					this.account.contacts.put(address, value == null ? "" : value);
				}
			}
			reply(id);
			if (other == null || !this.account.contacts.containsKey(address)) {
				return;
			}
			String[] seen;
			synchronized (MessagingServer.this) {
				seen = seen(this.account, other);
			}
			write("", 0, seen, null);
			Connection theirs = other.connection;
			if (theirs != null && (added || change.endsWith("block"))) {
				String[] shown;
				synchronized (MessagingServer.this) {
					shown = other.blocked.contains(this.account.address) || this.account.blocked.contains(address)
							? presence(this.account, OFFLINE) : shownPresence(this.account);
				}
				theirs.write("", 0, shown, null);
			}
		}

		private boolean sameAnswer(String given, String password) {
			try {
				return answer(password, this.challenge).replace("=", "").equals(given.replace("=", ""));
			} catch (Exception e) {
				return false;
			}
		}

		private void reply(int id) {
			String[] own;
			synchronized (MessagingServer.this) {
				own = presence(this.account, this.account.state);
			}
			write("", id, own, null);
		}

		private void signIn(Account named, int id) {
			Connection previous;
			synchronized (MessagingServer.this) {
				previous = named.connection;
				named.connection = this;
				named.state = ONLINE;
				named.signIns++;
				this.account = named;
				this.signedIn = true;
			}
			if (previous != null) {
				// signed in elsewhere: the earlier session ends
				previous.account = null;
				previous.write("", 0, new String[] { "OTH" }, null);
				previous.close();
			}
			reply(id);
			List lines = new ArrayList();
			synchronized (MessagingServer.this) {
				for (Object address : named.contacts.keySet()) {
					lines.add(seen(named, account((String) address)));
				}
			}
			for (Object line : lines) {
				write("", 0, (String[]) line, null);
			}
			write("", 0, new String[] { CONTACT_CODE + named.address }, groupsDocument(named).getBytes(StandardCharsets.UTF_8));
			announce(named);
		}

		private void relay(int id, List args, byte[] payload, String recipient) {
			Connection to;
			synchronized (MessagingServer.this) {
				Account named = account(recipient);
				to = named == null ? null : named.connection;
				if (to != null && to != this) {
					named.received.add(new String(payload, StandardCharsets.ISO_8859_1));
				}
				if (named != null && !named.chats.contains(this.account.address)) {
					named.chats.add(this.account.address);
					this.account.chats.add(named.address);
				}
			}
			if (to != null && to != this) {
				to.write("", 0, (String[]) args.toArray(new String[0]), payload);
			}
			reply(id);
		}

		void tellMembers(Account member, String action) {
			List to = new ArrayList();
			synchronized (MessagingServer.this) {
				for (Object address : member.chats) {
					Account other = account((String) address);
					if (other.connection != null) {
						to.add(new Object[] { other.connection, other.address });
					}
				}
			}
			for (Object each : to) {
				Object[] pair = (Object[]) each;
				String notice = " \r\nTo: " + CONTACT_CODE + pair[1] + "\r\nFrom: " + CONTACT_CODE + member.address
						+ "\r\n\r\nAction: " + action + "\r\n\r\n";
				((Connection) pair[0]).write("", 0, new String[0], notice.getBytes(StandardCharsets.UTF_8));
			}
		}

		private void publish(int id, String document) {
			List texts = texts(document);
			String status = statusOf(texts);
			boolean changed = false;
			boolean messageChanged = false;
			synchronized (MessagingServer.this) {
				this.account.documents.add(document);
				if (status != null) {
					changed = !status.equals(this.account.state);
					this.account.state = status;
				} else {
					String message = texts.isEmpty() ? "" : (String) texts.get(0);
					messageChanged = !message.equals(this.account.message);
					this.account.message = message;
				}
			}
			reply(id);
			if (changed) {
				announce(this.account);
			}
			if (messageChanged) {
				byte[] forwarded = document.getBytes(StandardCharsets.UTF_8);
				for (Connection contact : signedInContacts(this.account)) {
					contact.write("", 0, new String[] { CONTACT_CODE + this.account.address }, forwarded);
				}
			}
		}

		private void signOut() {
			Account leaving;
			synchronized (MessagingServer.this) {
				connections.remove(this);
				leaving = this.account;
				if (leaving == null || leaving.connection != this) {
					return;
				}
				leaving.connection = null;
				leaving.state = OFFLINE;
			}
			announce(leaving);
			tellMembers(leaving, "leave");
		}
	}

	public static void main(String[] args) throws Exception {
		MessagingServer server = withSampleAccounts().start();
		System.out.println("messaging.host=" + server.getHost() + " messaging.port=" + server.getPort());
		Thread.currentThread().join();
	}
}
