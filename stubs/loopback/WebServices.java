/*
 * Serves each HTTP connection on its own daemon thread with a single reply and then closes it. A
 * body holding a RequestSecurityToken element gets one token entry for each wsa:Address found,
 * built from the MessagingServer ticket for the user name and password. Any other body is passed
 * whole to the accounts as a ticket, and the contact list comes back as every contact followed by
 * their distinct groups. A failure comes back as a SOAP fault with status 500.
 */
package loopback;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the web services the app calls beside the messaging server:
 * the token service that sign-in asks for the tickets of the hosts it calls
 * (HostResolver.lookup), and the contact-list service of the contact sync
 * (SyncController, CacheImporter). A small HTTP server on 127.0.0.1 that
 * works on the accounts, contacts and groups of a MessagingServer; the app
 * is pointed at it through its web-service setting (AppConfig.SERVICE_URL).
 * The client's element names are hidden strings (all empty); this server
 * writes plain names and decodes none. It reads a request by its structure:
 * the text that follows a start tag, up to the next tag or line (the client
 * writes its end tags with a hidden string too).
 */
public final class WebServices implements Runnable {

	private static final Pattern USERNAME = Pattern.compile("<wsse:Username>\\s*([^<\\n]*?)\\s*[<\\n]");
	private static final Pattern PASSWORD = Pattern.compile("<wsse:Password>\\s*([^<\\n]*?)\\s*[<\\n]");
	private static final Pattern ADDRESS = Pattern.compile("<wsa:Address>\\s*([^<\\n]*?)\\s*[<\\n]");
	private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<S:Envelope xmlns:S=\"http://www.w3.org/2003/05/soap-envelope\""
			+ " xmlns:wst=\"http://schemas.xmlsoap.org/ws/2004/04/trust\""
			+ " xmlns:wsse=\"http://schemas.xmlsoap.org/ws/2003/06/secext\""
			+ " xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2002/12/policy\""
			+ " xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/03/addressing\""
			+ " xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">"
			+ "<S:Body>";
	private static final String END = "</S:Body></S:Envelope>";
	private static final long LIFETIME = 24L * 60 * 60 * 1000;

	private final MessagingServer accounts;
	private ServerSocket serverSocket;

	public WebServices(MessagingServer accounts) {
		this.accounts = accounts;
	}

	public synchronized WebServices start() throws IOException {
		this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this, "web services stand-in " + this.serverSocket.getLocalPort());
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public String getUrl() {
		return "http://127.0.0.1:" + this.serverSocket.getLocalPort() + "/";
	}

	public void stop() {
		try {
			this.serverSocket.close();
		} catch (IOException e) {
			// closed already
		}
	}

	@Override
	public void run() {
		while (!this.serverSocket.isClosed()) {
			try {
				final Socket socket = this.serverSocket.accept();
				Thread call = new Thread(new Runnable() {
					@Override
					public void run() {
						answer(socket);
					}
				}, "web services stand-in " + socket.getPort());
				call.setDaemon(true);
				call.start();
			} catch (IOException e) {
				// the server was closed
			}
		}
	}

	private void answer(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int length = 0;
			// Only Content-Length sets the body size here. A request sent with chunked transfer
			// encoding, which an HTTP/1.1 server must accept, is read as an empty body by this
			// stub.
			for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
				if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
					length = Integer.parseInt(line.substring(line.indexOf(':') + 1).trim());
				}
			}
			byte[] body = new byte[length];
			in.readFully(body);
			String request = new String(body, StandardCharsets.UTF_8);
			String reply = request.contains("RequestSecurityToken>") || request.contains("RequestSecurityToken ")
					? tokens(request) : contactList(request);
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			String status = reply.contains("<S:Fault>") ? "500 Internal Server Error" : "200 OK";
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
					+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(bytes);
			out.flush();
		} catch (IOException | RuntimeException e) {
			// the client went away, or sent no HTTP
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c == -1) {
				throw new IOException("request cut short");
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String fault(String reason) {
		return ENVELOPE + "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escape(reason)
				+ "</faultstring></S:Fault>" + END;
	}

	private static String time(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}

	private static String first(Pattern pattern, String text) {
		Matcher matcher = pattern.matcher(text);
		return matcher.find() ? unescape(matcher.group(1)) : null;
	}

	private String tokens(String request) {
		String address = first(USERNAME, request);
		String ticket = this.accounts.ticket(address, first(PASSWORD, request));
		if (ticket == null) {
			return fault("wrong account or password");
		}
		long now = System.currentTimeMillis();
		StringBuilder reply = new StringBuilder(ENVELOPE).append("<wst:RequestSecurityTokenResponseCollection>");
		Matcher host = ADDRESS.matcher(request);
		while (host.find()) {
			reply.append("<wst:RequestSecurityTokenResponse><wsp:AppliesTo><wsa:EndpointReference><wsa:Address>")
					.append(host.group(1)).append("</wsa:Address></wsa:EndpointReference></wsp:AppliesTo>")
					.append("<wst:Lifetime><wsu:Created>").append(time(now)).append("</wsu:Created><wsu:Expires>")
					.append(time(now + LIFETIME)).append("</wsu:Expires></wst:Lifetime>")
					.append("<wst:RequestedSecurityToken><wsse:BinarySecurityToken>t=").append(escape(ticket))
					.append("&amp;p=</wsse:BinarySecurityToken></wst:RequestedSecurityToken>")
					.append("</wst:RequestSecurityTokenResponse>");
		}
		return reply.append("</wst:RequestSecurityTokenResponseCollection>").append(END).toString();
	}

	private String contactList(String request) {
		String address = this.accounts.ticketHolder(unescape(request));
		if (address == null) {
			return fault("no valid ticket");
		}
		Map contacts = this.accounts.contacts(address);
		String now = time(System.currentTimeMillis());
		StringBuilder reply = new StringBuilder(ENVELOPE).append("<ContactList><Changed>").append(now)
				.append("</Changed><List><Name>Allow</Name><Members>");
		int index = 0;
		for (Iterator i = contacts.keySet().iterator(); i.hasNext();) {
			reply.append("<Member type=\"ContactMember\"><Index>").append(++index)
					.append("</Index><Id>").append(escape((String) i.next()))
					.append("</Id><Changed>").append(now)
					.append("</Changed><Deleted>false</Deleted></Member>");
		}
		for (Iterator i = new LinkedHashSet(contacts.values()).iterator(); i.hasNext();) {
			reply.append("<Member type=\"GroupMember\"><Index>").append(++index).append("</Index><Group>")
					.append(escape((String) i.next())).append("</Group><Changed>").append(now)
					.append("</Changed><Deleted>false</Deleted></Member>");
		}
		return reply.append("</Members></List></ContactList>").append(END).toString();
	}
}
