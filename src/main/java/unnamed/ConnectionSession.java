/*
 * Opens a socket connection to a stored endpoint and then performs a one-request handshake for the
 * stored request path. The constructor registers the session with the owner's session registry
 * right away, so it is registered before any connection exists. connect() must succeed before
 * performHandshake(), because the handshake reads from the transport that connect() creates. Any
 * failure in connect() is logged, followed by abort(), and reported as false. release() clears
 * both fields, and getDescription() then falls back to its default text.
 */
package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

public abstract class ConnectionSession extends SocketWorker
{
	private String	requestPath	= null;
	private Address			endpoint;

	public ConnectionSession(ConnectionOwner owner, Address endpoint, String prefix, String requestPath)
	{
		super(owner, prefix);
		this.endpoint = endpoint;
		this.requestPath = requestPath;
		updateThreadName();
		owner.getSessionRegistry().register(this);
	}

	@Override
	public final void release()
	{
		logInfo(StringResources.translate(""));
		super.release();
		// The fields are cleared only after super.release(), so the parent's release still sees
		// them. After this point getDescription() returns the fallback text.
		endpoint = null;
		requestPath = null;
	}

	/**
	 * This is a hook. A subclass that returns true makes connect() throw before
	 * transport.connect(), and that ends in the generic Exception branch with abort() and false.
	 */
	protected boolean isConnectionBlocked()
	{
		return false;
	}

	@Override
	public final void performHandshake() throws IOException
	{
		// Steps run in a fixed order: default data first, then the request tagged with this
		// channel and handshake priority. The frame length is read before receive(), and exactly
		// one response is read.
		sendDefault();
		Message request = Message.create(new Request(requestPath));
		request.setChannelId(getChannelId());
		request.setPriority(Priority.HANDSHAKE);
		sendMessage(request);
		readFrameLength();
		Message response = new Message(transport.receive());
		logger.reportProgress(String.valueOf(response));
		logInfo(StringResources.translate(""));
	}

	@Override
	public final boolean connect()
	{
		try
		{
			logInfo(StringResources.translate("") + endpoint + StringResources.translate("") + requestPath);
			// The transport is assigned before the blocked check, so even a blocked attempt leaves
			// a new, unconnected transport in place.
			transport = new SocketConnection(endpoint);

			if (isConnectionBlocked())
				throw new Exception(StringResources.translate(""));
			transport.connect();
			logInfo(StringResources.translate(""));
			return true;
		}
		catch (NoRouteToHostException nrthex)
		{
			logInfo(StringResources.translate("") + endpoint + ")");
		}
		catch (ConnectException ex)
		{
			logInfo(StringResources.translate("")+ ex);
		}
		catch (SocketTimeoutException ste)
		{
			logInfo(StringResources.translate(""));
		}
		catch (IOException ex)
		{
			logInfo(StringResources.translate(""));
		}
		catch (Exception ex)
		{
			logInfo(StringResources.translate("") + ex);
		}
		// Every failing branch falls through to here.
		abort();
		return false;
	}

	@Override
	public final String getDescription()
	{
		return endpoint != null ? endpoint.toString() : StringResources.translate("");
	}

	@Override
	public String toString()
	{
		return StringResources.translate("");
	}
}
