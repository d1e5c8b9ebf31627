package unnamed;

/**
 * Extends the AuthTokenHandler class with contact items, groups and
 * a published state element.
 */
public class SessionHandler extends AuthTokenHandler
{
	private XmlElement lastState;

	private PropertyListener eventListener = new SessionPropertyListener(this);
	
	/** 
	 * Initiates new <code>SessionHandler</code> object.
	 * 
	 * @param context - associated <code>CommandContext</code> object
	 */
	public SessionHandler(CommandContext context)
	{
		super(context);
	}
	
	/**
	 * Sends the state element when it differs from the last one sent.
	 */
	final void refreshProperties()
	{
		if (session.getProtocolVersion() >= 16)
		{
			XmlElement stateElement = new XmlElement(
					StringResources.translate(""));
			
			stateElement.addChild(StringResources.translate(""))
					.setText(session.getPreferences()
							.getProperty(StringResources.translate("")));
			
			stateElement.addChild(StringResources.translate(""))
					.setBooleanText(false);
			
			stateElement.addChild(StringResources.translate(""))
					.setLongText(1L);
			
			stateElement.addChild(StringResources.translate(""))
					.setText(session.getSelf().getState().getLabel());
			
			if ((lastState == null) || !lastState.equals(stateElement))
			{
				session.getOutput().send(new PresenceMessage(stateElement));
				lastState = stateElement;
			}
		}
	}
	
	@Override
	public CommandType getSyncType()
	{
		return CommandType.DEFAULT;
	}
	
	@Override
	public void onStateChanged(PresenceStatus selection)
	{
		super.onStateChanged(selection);
		
		refreshProperties();
	}
	
	/**
	 * Also reads contact items and groups from the given XML text.
	 */
	@Override
	protected final void parseMetadata(ResourceNode node, String text)
	{
		super.parseMetadata(node, text);
		
		if (text.length() > 0)
		{
			node.clearData();
			
			if (node.isLocal())
			{
				session.getSelf().clearContacts();
			}
			
			try
			{
				CacheReader reader = CacheReader.parse(text);
				
				while (reader.hasNextTag())
				{
					if (node.isLocal() && reader.isTag(StringResources.translate("")))
					{
						ContactEntry user = new ContactEntry(reader);
						session.getSelf().addContact(user);
						
						continue;
					}
					
					if (reader.isTag(StringResources.translate("")))
					{
						String id = reader.getAttribute(StringResources
								.translate(""));
						
						Group group = new Group(id);
						
						String name = null;
						
						while (reader.isWithin(StringResources
								.translate("")))
						{
							if (reader.isTag(StringResources.translate("")))
							{
								name = reader.nextText();
							}
							
							reader.advance();
						}
						
						node.addGroupEntry(group, null, name);
						
						continue;
					}
					
					reader.advance();
				}
			}
			catch (Exception ex)
			{
				ErrorReporter.logError(StringResources
						.translate(""), ex);
			}
		}
	}
	
	/**
	 * Passes the property listener to the preference events, then releases the parent.
	 */
	@Override
	public final void release()
	{
		session.getPreferences().events.addListener(eventListener);
		
		super.release();
	}
	
	/**
	 * Sends the presence of the own node, passes the property listener
	 * to the preference events and sends the state element.
	 */
	@Override
	public void stop()
	{
		session.getOutput().send(PresenceMessage.offline(
				session.getSelf().getJid(), session.getSelf().getResource()));
			
		session.getPreferences().events.removeListener(
				eventListener);
		
		refreshProperties();
	}
	
	/**
	 * Returns associated id.
	 */
	@Override
	public CommandGroup getProtocolType()
	{
		return CommandGroup.SESSION;
	}
}
