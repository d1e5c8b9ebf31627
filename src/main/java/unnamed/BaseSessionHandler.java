package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Base handler for the commands of a session: login, presence updates,
 * nick, status and avatar changes and server responses.
 */
public abstract class BaseSessionHandler implements AuthProcessor, Handler
{
	/**
	 * Reference to the {@link CommandContext} object associated with this object.
	 */
	protected CommandContext connection;
	
	/**
	 * Reference to the {@link Session} object associated with this object.
	 */
	protected Session session;
	
	/**
	 * Allocate new {@link BaseSessionHandler} associated with the specified 
	 * {@link CommandContext} object. The context is used for sending messages to
	 * the remote server.
	 * 
	 * @param ctx - {@link CommandContext} object associated with this object.
	 * @throws NullPointerException if the context or its session is null.
	 */
	public BaseSessionHandler(CommandContext ctx)
	{
		if (ctx == null)
		{
			throw new NullPointerException(StringResources.translate(
					""));
		}
		
		session = ctx.getSession();
		connection = ctx;
		
		if (session == null)
		{
			throw new NullPointerException(StringResources 
					.translate(""));
		}
	}
	
	/**
	 * Disposes all objects referenced by fields of this class. 
	 * It is irreversible operation and object shouldn't be used 
	 * after calling method.
	 */
	@Override
	public final void dispose()
	{
		stateStore.recordError();
		
		session = null;
		connection = null;
	}
	
	private ErrorTracker stateStore = new ErrorTracker(StringResources.translate(""));
	
	/**
	 * Parser used for reading status values of a node.
	 */
	private CacheReader xmlParser = new CacheReader();
	
	/**
	 * Sends the login message when the session is ready.
	 */
	@Override
	public final void sendLogin()
	{
		if (session.getSocketInfo().getRemoteAddress() == null)
		{
			throw new NullPointerException(StringResources
					.translate(""));
		}
		
		if (!session.isReady())
		{
			return;
		}
		
		session.getEventDispatcher().dispatchStateWith(TransportKind.LOGIN,
				StringResources.translate(""));
		
		BaseMessage auth = new BaseMessage(
				StringResources.translate(""));
		
		auth.addPart(Protocols.nameOf(getProtocolType()).toString());
		auth.addPart("");
		auth.addPart(session.getNick());
		
		auth.setListener(new LoginListener(this));
		
		if ((session != null) && session.isReady() && connection.isConnected())
		{
			AppLogger.sessionLog.write(StringResources
					.translate("") + auth);
			
			connection.send(auth);
		}
	}
	
	/**
	 * Handles a command received from the server.
	 * 
	 * @param msg - AuthRequest object
	 * 
	 * @return - returns true if message is successfully handled. False otherwise.
	 */
	@Override
	public boolean handleCommand(AuthRequest msg)
	{
		if(session.isLoggedIn())
		{
			if (msg.isCommand(StringResources.translate(""))
					|| msg.isCommand(StringResources.translate("")))
			{
				AuthParser parser = new AuthParser(session, msg);
				ResourceNode node = parser.getNode();
				
				if (parser.getState() != PresenceStatus.UNKNOWN 
						|| node.isLocal())
				{
					String oldName = node.getDisplayName();
					
					node.setState(parser.getState());
					node.setName(parser.getName());
					node.setStatusMessage(parser.getStatusMessage());					
					node.setAvatar(parser.getAvatar());
					
					if (parser.isNew())
					{
						session.getEventDispatcher().dispatchItem(node, ItemKind.ADDED);
					}
					else if (parser.isUpdated())
					{
						session.getEventDispatcher().dispatchItemWith(node, ItemKind.STATUS, 
								node.getSecondaryText());
					}
					else if (parser.isRenamed())
					{
						session.getEventDispatcher().dispatchItemRename(node, ItemKind.NAME, 
								oldName, node.getDisplayName());
					}
					else if (parser.isMoved())
					{
						session.getEventDispatcher().dispatchItem(node, ItemKind.UPDATED);
					}
				}
			}
			else if (msg.isCommand(StringResources.translate("")))
			{
				ResourceNode node;
				
				if (session.getProtocolVersion() >= 18)
				{
				 	node = session.findNodeIn(msg.getArgRange(0, 1), 
				 			FieldMode.fromCode(msg.getArgCode(0)));
				}
				else if (session.getProtocolVersion() >= 14)
				{
					node = session.findNodeIn(msg.getArg(0), 
							FieldMode.fromCode(msg.getInt(1)));
				}
				else
				{
					node = session.findNode(msg.getArg(0));
				}
				
				if ((node != null) && !node.isRemoved())
				{
					node.reset();					
					session.getEventDispatcher().dispatchItem(node, ItemKind.REMOVED);
				}
			}
			else if (msg.isCommand(StringResources.translate(""))) 
			{ 				
				Session current = session;
				
				if (session == null)
				{
					return false;
				}
				
				try 
				{
					TextMessage response = new TextMessage(StringResources.translate(""));					
					Credentials credentials = Credentials.of(getProtocolType().getId());
					
					response.addPart(credentials.getToken());
					response.setText(Crypto.encrypt(msg.getArg(0), credentials));
					response.setListener(new InfoLogVisitor());
					
					if (connection != null) { connection.send(response); }
				} 
				catch (Exception e) 
				{ 					
					ErrorReporter.logWithExtra(StringResources.translate("") + connection 
							+ StringResources.translate("") + session, e, StringResources
							.translate("") + (current != null ? null : "")); 
					
					throw new RuntimeException(StringResources 
							.translate(""), e); 
				} 
			} 
			else if (msg.isCommand(StringResources.translate(""))) 
			{ 
				session.getPreferences().setProperty(StringResources
						.translate(""), msg.argEquals(0, 
								StringResources.translate("")));
			} 
			else if (msg.isCommand(StringResources.translate("")))
			{
				applyProperty(session.getSelf(), msg.getArg(0), msg.getArgData(1));
			} 
			else if (msg.isCommand(StringResources.translate("")))
			{
				msg.getInt(0);
				connection.disconnect();
			} 
			else if (msg.isCommand(StringResources.translate("")))
			{
				ResourceNode node = session.findNodeIn(msg.getArg(4), 
						FieldMode.DEFAULT);
				
				ItemSource src = msg.getSource(StringResources
						.translate(""));
				
				new ItemSpec(session, src, msg.getArg(0), true, node, msg.getArg(3))
						.start(StringResources.translate("") + msg.getArg(4));
			} 
			else if (msg.isCommand(StringResources.translate("")))
			{
				if (msg.size() == 1)
				{
					if (msg.hasFlag(StringResources.translate("")))
					{
						session.getEventDispatcher().dispatchStateWith(
								TransportKind.ERROR, NetworkState.INVALID);
					}
					else if (msg.hasFlag(StringResources.translate("")) 
							|| msg.hasFlag(StringResources.translate("")))
					{
						session.getEventDispatcher().dispatchStateWith(
								TransportKind.ERROR, NetworkState.BUSY);
					}
					else
					{
						if (!msg.hasFlag(StringResources.translate("")))
						{
							Diagnostics.report(StringResources.translate(
								"") + msg + "\n\n" + 
								Session.getDebugInfo());
						}
						
						session.getEventDispatcher().dispatchStateWith(
								TransportKind.ERROR, NetworkState.UNSUPPORTED);
					}
				}
				else
				{
					session.getEventDispatcher().dispatchStateWith(
							TransportKind.ERROR, NetworkState.UNSUPPORTED);
				}
			} 
			else if (msg.isCommand(StringResources.translate("")) 
					|| msg.isCommand(StringResources.translate("")))
			{
				// accepted without further action
			} 
			else if (msg.isCommand(StringResources.translate("")) 
					&& msg.argEquals(0, "0"))
			{
				session.getEventDispatcher().dispatchStateWith(
						TransportKind.ERROR, NetworkState.ZERO_HOPS);
			} 
			else if (msg.isCommand(StringResources.translate("")) 
					&& msg.argEquals(0, StringResources.translate("")))
			{
				msg.getSource(StringResources.translate(
						""));
				
				msg.argEquals(2, "");				
				int lastId = session.getHopCount();
				
				session.recordHop(msg, StringResources.translate(""));
								
				session.messageCount++;
				session.trace.addPart(StringResources.translate("") 
						+ session.messageCount + StringResources.translate("")
						+ msg + StringResources.translate("") + lastId + 
						StringResources.translate("") + session.getHopCount());
				
				if (session.messageCount >= 2 && !session.isReady())
				{
					ErrorReporter.logWarning(StringResources.translate(""), 
						StringResources.translate("") + session.getAddress() +
						StringResources.translate("") + session.messageCount + 
						StringResources.translate("") + msg + "\n\n" + 
						session.trace.getText() + "\n\n" + Session.getDebugInfo());
				}

				if (session.messageCount <= 2)
				{
					session.getEventDispatcher().dispatchState(TransportKind.CONNECTED);
				}
				else
				{
					session.getEventDispatcher().dispatchStateWith(
							TransportKind.ERROR, NetworkState.TOO_MANY_HOPS);
				}
			} 
			else 
			{ 
				return false;
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Handles a command that carries a data string.
	 * 
	 * @param msg - AuthRequest object
	 * @param data - Data String
	 * @return - returns true if message is successfully handled. False otherwise.
	 */
	@Override
	public boolean handleDisplay(AuthRequest msg, String data)
	{
		if (msg.isCommand(StringResources.translate("")))
		{
		}
		else if (msg.isCommand(StringResources.translate("")))
		{
			System.err.println(StringResources.translate("") + data);
		}
		else if (msg.isCommand(StringResources.translate("")))
		{
			processList(data);
		}
		else if (msg.isCommand(StringResources.translate("")))
		{
			ResourceNode node = session.findNode(msg.getArg(0));
			if (node != null)
			{
				parseMetadata(node, data);
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Default implementation handles nothing.
	 * 
	 * @param msg - AuthRequest object
	 * @param env - Envelope object
	 * @return - always false
	 */
	@Override
	public boolean handleRequest(AuthRequest msg, Envelope env)
	{
		return false;
	}

	/**
	 * Default implementation handles nothing.
	 * 
	 * @param msg - AuthRequest object
	 * @param msgData - MessageDetails object
	 * @return - always false
	 */
	@Override
	public boolean handleAction(AuthRequest msg, MessageDetails msgData)
	{
		return false;
	}

	/**
	 * Default implementation is empty.
	 */
	@Override
	public void release(){ }

	/**
	 * Default implementation is empty.
	 */
	@Override
	public void stop(){ }
	
	@Override
	public void setNick(String nick, boolean force)
	{
		if ((session == null) || !session.isActive())
		{
			return;
		}
		
		if (!session.getSettings().isNickEnabled())
		{
			Logger.warning(StringResources.translate(""));
			return;
		}
		
		if ((nick == null) || (nick.length() == 0))
		{
			nick = session.getNick();
		}
		
		BaseMessage upd = new BaseMessage(
				StringResources.translate(""));
		
		upd.addPart(StringResources.translate(""));
		upd.addPart(UrlUtil.encodeUrl(nick));
		
		connection.send(upd);
		
		if ((session == null) || !session.isActive())
		{
			return;
		}
		
		ResourceNode self = session.getSelf();					
		self.setName(nick);
		
		if (force)
		{
			session.getEventDispatcher().dispatchItemWith(self, 
					ItemKind.NAME, self.getDisplayName());
		}
	}
	
	/**
	 * Sends the new status text and message of the own node, stores them
	 * and dispatches the changes. Then it calls {@link #onLog(String) onLog}
	 * if anything changed. 
	 * 
	 * @param status - new status name
	 * @param message - The extended state message
	 * 
	 * @see Session
	 */
	@Override
	public void updateStatus(String status, String message)
	{
		boolean textChanged = false, messageChanged = false;
		
		if ((session == null) || !session.isActive())
		{
			return;
		}
		
		String statusText = UrlUtil.prepare(status);
		ItemInfo self = session.getSelf();
		
		if (!StringUtils.compare(self.statusText, statusText))
		{
			textChanged = true;
		}
		
		if (!StringUtils.compare(self.statusMessage, message))
		{
			messageChanged = true;
		}
		
		if (textChanged)
		{
			AppLogger.presenceLog.write(StringResources
					.translate("") + self.statusText + ", " + 
					statusText);
		}
		
		if (messageChanged)
		{
			AppLogger.presenceLog.write(StringResources
					.translate("") + self.statusMessage + ", " + 
					message);
		}
		
		connection.send(PresenceMessage.status(statusText, message, 
				session.getProtocolVersion() >= 16 ? self.getExtras() : null));
		
		self.statusText = statusText;
		self.statusMessage = message;
		
		if ((session == null) || !session.isActive())
		{
			return;
		}
		
		if (textChanged)
		{
			session.getEventDispatcher().dispatchItemWith(self, 
					ItemKind.STATUS_TEXT, session.getSelf().getCurrentStatus());
		}
		
		if (messageChanged)
		{
			session.getEventDispatcher().dispatchItemWith(self,
					ItemKind.STATUS_MESSAGE, session.getSelf().getCurrentMessage());
		}
		
		if (textChanged || messageChanged)
		{
			onLog(StringResources.translate(""));
		}
	}

	@Override
	public void onStateChanged(PresenceStatus selection)
	{
		sendUpdate(selection, session.getSelf().getAvatar());
	}
	
	@Override
	public void setAvatar(byte[] data)
	{
		ItemInfo self = session.getSelf();		
		self.setAvatarBytes(data);
		
		if (data != null)
		{
			Avatar avatar = Avatar.create(session, self);
			avatar.setData(data);
			
			sendUpdate(self.getState(), avatar);
		}
		else
		{
			sendUpdate(self.getState(), null);
		}
	}
	
	/**
	 * Sets the value specified by update messages sent by server.
	 * @param node - node to be updated
	 * @param key - the message key
	 * @param value - the message value
	 */
	public static void applyProperty(ResourceNode node, String key, String value)
	{
		if (key.equals(StringResources.translate("")))
		{
			node.setName(Encoder.decode(value));
		}
	}
	
	/**
	 * Called after the status values have changed. Does nothing
	 * in default implementation. 
	 * 
	 * @param message - the log text
	 */
	protected void onLog(String message){ }
	
	/**
	 * Extending class implements this method to build the response
	 * for the given server message.
	 * 
	 *  @param msg - AuthRequest object 
	 *  @return - the response text
	 *  @throws IOException 
	 */
	public abstract String buildResponse(AuthRequest msg) throws IOException;
	
	/**
	 * Reads a user list from the given XML text, then flushes the writer.
	 * 
	 * @param text - xml string returned in packet
	 */
	private void processList(String text)
	{
		try
		{
			CacheReader reader = CacheReader.parse(text);
			List<String> accounts = new ArrayList<String>();
			
			while (reader.hasNextTag()) 
			{
				if (reader.isTag(StringResources.translate(""))) 
				{
					accounts.add(Text.getString(reader.getAttribute(StringResources.translate(""))));
				}
				
				reader.advance();
			}						
		
			accounts.toArray(new String[0]); 
		
			new Placeholder();
		} 
		catch (Exception e)	
		{
			ErrorReporter.logException(e); 
		}
		
		flushOutput();
	}

	/**
	 * Reads status text and status message of a node from the given XML text.
	 * An empty text clears both values.
	 * 
	 * @param node - the node to update
	 * @param text - xml string returned in packet
	 */
	protected void parseMetadata(ResourceNode node, String text)
	{
		String statusText = null, message = null;
	
		if (!session.isActive())
		{
			return;
		}
		
		if (text.length() == 0)
		{
			if (node.statusText != null)
			{
				node.statusText = null;
				session.getEventDispatcher().dispatchItemWith(node,
						ItemKind.STATUS_TEXT, "");
			}
			
			if (node.statusMessage != null)
			{
				node.statusMessage = null;
				session.getEventDispatcher().dispatchItemWith(node,
						ItemKind.STATUS_MESSAGE, "");
			}
		}
		else
		{			
			try
			{
				synchronized (xmlParser)
				{
					xmlParser.setInput(new StringReader(text));
					xmlParser.namespaceAware = true;
					
					while (xmlParser.hasNextTag())
					{
						if (xmlParser.isTag(StringResources.translate("")))
						{
							statusText = xmlParser.nextText();
							
							if (statusText.length() == 0)
							{
								statusText = null;
							}
						}
						
						if (xmlParser.isTag(StringResources.translate("")))
						{
							message = xmlParser.nextText();
						}
						
						xmlParser.advance();
					}
				}
			}
			catch (EOFException ignored)
			{
			}
			catch (Exception x)
			{
				Logger.logError(StringResources.translate("") 
						+ text + StringResources.translate("") + node, x);
			}
			
			if (!StringUtils.compare(node.statusText, statusText))
			{
				node.statusText = statusText;
				session.getEventDispatcher().dispatchItemWith(node, 
						ItemKind.STATUS_TEXT, node.getCurrentStatus());
			}
			
			if (message != null)
			{
				message = node.formatMessage(message);
				
				if (message != null)
				{
					node.statusMessage = message;
					session.getEventDispatcher().dispatchItemWith(node,
							ItemKind.STATUS_MESSAGE, message);
				}
			}
		}
	}
	
	/**
	 * Builds the response for a server message and sends it.
	 * 
	 * @param req message data
	 */
	public final void processRequest(AuthRequest req)
	{		
		if (session == null)
		{
			throw new NullPointerException(StringResources
					.translate(""));
		}
		
		if (session.getSocketInfo() == null)
		{
			throw new NullPointerException(StringResources
					.translate(""));
		}
		
		if (session.getSocketInfo().getRemoteAddress() == null)
		{
			throw new NullPointerException(StringResources
					.translate("") + session.getAddress());
		}
		
		Timer msgTime = new Timer(AppLogger.sessionLog, StringResources
				.translate(""));			
		String text = null;
		
		if (!session.isReady())
		{
			return;
		}
		
		session.getEventDispatcher().dispatchState(TransportKind.PROCESSING);
		
		try
		{
			try
			{
				text = buildResponse(req);
			}
			catch (Exception e)
			{
				AppLogger.sessionLog.writeError(StringResources
						.translate(""), e);
				
				if (session != null)
				{
					ErrorReporter.logError(StringResources
							.translate("") + e, e);
					
					session.getEventDispatcher().dispatchStateWith(
							TransportKind.ERROR, NetworkState.PROCESS_FAILED);
				}
			}
			
			AppLogger.sessionLog.write(StringResources
					.translate("") + StringUtils.truncate(
							text, 10, StringResources.translate("")) + ", "
							+ (session != null ? session.getAddress() : StringResources
									.translate("")));
		
			if ((text != null) && (session != null) && session.isReady())
			{
				session.getEventDispatcher().dispatchState(TransportKind.PROCESSED);
				sendMessageAndLog(text);
			}
		}
		finally
		{
			msgTime.stop();
		}
	}
	
	/**
	 * Wraps the response in a {@link RawMessage RawMessage} and sends it to the connection.
	 * @param text the response string
	 */
	private void sendMessageAndLog(String text)
	{
		BaseMessage resp = new RawMessage(
				session, text);
		
		resp.setListener(new ReplyListener(this));
		
		if (session.isReady())
		{
			AppLogger.sessionLog.write(StringResources.translate("") + 
					StringUtils.formatLogLine(resp.toString(), text, 
							StringUtils.truncate(text, 10, StringResources
									.translate(""))));
			
			connection.send(resp);
		}
	}
	
	/**
	 * Sends update packet with {@link PresenceStatus PresenceStatus} value, and/or
	 * {@link Avatar Avatar} hash. 
	 * 
	 * @param newValue new state; an invalid one is replaced by the default state
	 * @param avatar new avatar
	 */
	private void sendUpdate(PresenceStatus newValue, Avatar avatar)
	{
		boolean stateChanged = true;
		
		if (!isSessionActive())
		{
			return;
		}
		
		if ((newValue == null) || !newValue.isValid())
		{
			sendUpdate(PresenceStatus.NONE, avatar);
			return;
		}
		
		ItemInfo self = session.getSelf();
		
		boolean avatarChanged = (self.getAvatar() != avatar);     
		stateChanged = (newValue != self.getState());	
		
		BaseMessage resp = new BaseMessage(
				StringResources.translate(""));
		
		resp.addPart(newValue.getLabel());

		String id = self.getJid() + (session.getProtocolVersion() 
				>= 16 
					? (":" + self.getResource()) 
						: "");
		resp.addPart(id);
		
		if (avatar != null)
		{
			resp.addPart(avatar.getHash());
		}
		
		resp.setListener(new UpdateListener(this, stateChanged, 
				self, avatarChanged));
		
		if (!isSessionActive())
		{
			return;
		}
		
		if (!session.getSettings().isQuietMode())
		{
			session.getEventDispatcher().dispatchState(TransportKind.IDLE);
		}
			
		session.getOutput().send(resp);
	}
	
	protected final boolean isSessionActive()
	{
		return session != null && session.isActive();
	}
	
	protected final boolean isAuthenticated()
	{
		return session != null && session.isLoggedIn();
	}
	
	/**
	 * Flushes writer stream.
	 */
	final void flushOutput()
	{
		if ((connection == null) || (connection.getWriter() == null) 
				|| !connection.getWriter().isOpen())
		{
			return;
		}
		
		try 
		{ 
			connection.getWriter().flush(); 
		} 
		catch (IOException e){}
	}

	@Override
	public boolean accepts(Request request)
	{
		return false;
	}

	@Override
	public boolean isEnabled()
	{
		return (session != null) && session.isActive();
	}

	@Override
	public Provider resolve(Request request)
	{
		return null;
	}
}
