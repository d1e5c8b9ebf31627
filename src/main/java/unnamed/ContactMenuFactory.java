/*
 * Builds XmlElement request trees for contact, group and status operations, wraps each in a
 * ChatTab tagged with a StatusEvent, and also drives a cache import and submit cycle. Every
 * builder has one shape: a root in the secondaryEndpoint namespace, in most cases a first child
 * holding Group.DEFAULT's value, operation-specific children, then a ChatTab addressed at a path
 * resolved against secondaryEndpoint that receives the tree through setPendingNotice. The session,
 * its reporter rootGroup and syncThread are shared by all calls; syncAndClean hands syncThread to
 * the importer, and startSyncThread starts it.
 */
package unnamed;

public final class ContactMenuFactory implements ServiceEndpoints
{
	/**
	 * Created once per factory; the same instance is started by startSyncThread and passed to
	 * CacheImporter.submit in syncAndClean.
	 */
	private RemoteUrlTask syncThread = new RemoteUrlTask(StringResources.translate(""));
	private Session session;
	/**
	 * Taken from the session once in the constructor and passed to each CacheImporter, so every
	 * import reports to the same reporter.
	 */
	private SyncReporter rootGroup;
	
	public ContactMenuFactory(Session session)
	{
		this.session = session;
		rootGroup = session.getReporter(StringResources.translate(""));
	}
	
	// Collects the non-null contacts that have a scope; returns null when there are none
	private static XmlElement buildContactNodes(ResourceNode[] contacts)
	{
		// The wrapper is created lazily on the first qualifying contact, so an empty array, or one
		// whose entries are all null or lack a scope, leaves it null; a null array throws from the
		// for-each. Example: [null, A with scope, B without] yields a wrapper with one child
		// carrying A's scope value.
		XmlElement selectedNodeList = null;
		
		for(ResourceNode contact : contacts)
		{
			if(contact != null && contact.scope != null)
			{
				if(selectedNodeList == null)
					selectedNodeList = new XmlElement(StringResources.translate(""));
				// Each child is namespaced with secondaryEndpoint and holds the scope value as
				// text of its own inner child; children follow array order and duplicates are not
				// merged.
				selectedNodeList.addChild(StringResources.translate(""), secondaryEndpoint).addChild(StringResources.translate("")).setText(contact.scope.getValue());
			}
		}
		
		return selectedNodeList;
	}

	public final SyncReporter getRootGroup()
	{
		return rootGroup;
	}

	public final void startSyncThread()
	{
		syncThread.start();
	}
	
	/**
	 * A fresh importer is made on each call; the result is true only when the SYNC flag is on and
	 * importFile returns more than zero, and with the flag off importFile is not called at all.
	 */
	public final boolean hasPendingItems()
	{
		CacheImporter importer = new CacheImporter(new SyncController(session), session, rootGroup);
		boolean hasItems = false;
		
		if(FeatureFlags.SYNC.isEnabled())
		{
			int dataCount = importer.importFile();
			Logger.debug(StringResources.translate("") + dataCount);
			
			if(dataCount > 0)
			{
				hasItems = true;
			}
		}
		
		return hasItems;
	}

	public final void syncAndClean()
	{
		// Captured before the import, so the logged duration spans import, submit and finish
		// together. Example: start at 1000 ms, reach the log at 4500 ms, and formatShort receives
		// 3500.
		long startTime = System.currentTimeMillis();
		CacheImporter importer = new CacheImporter(new SyncController(session), session, rootGroup);
		
		if(FeatureFlags.SYNC.isEnabled())
		{
			AppLogger.instance.logInfo(StringResources.translate("") + session.getAccountName());
			
			int dataCount = importer.importFile();
			// The threshold differs from hasPendingItems: a count of 1 counts as pending there but
			// takes the clear branch here, while 2 or more only logs.
			if(dataCount <= 1)
			{
				AppLogger.instance.logInfo(StringResources.translate("") + dataCount + StringResources.translate(""));
				importer.clear();
			}
			else
			{
				AppLogger.instance.logInfo(StringResources.translate("") + dataCount + StringResources.translate(""));
			}
		}
		
		// Submission does not depend on the SYNC flag; it uses the importer made above and runs
		// only while the session is connected.
		if(session.isConnected())
		{
			int dataCount = importer.submit(syncThread);
			AppLogger.instance.logInfo(StringResources.translate("") + dataCount + StringResources.translate(""));
		
			// Connection is read again after submit, so finish and the timing log run only if the
			// session is still connected at that point.
			if(session.isConnected())
			{
				importer.finish();
			
				long totalUpdates = System.currentTimeMillis() - startTime;
				Logger.info(StringResources.translate("") + DurationFormat.formatShort(totalUpdates));
			}
		}
	}
	
	public final ChatTab buildMultiContactMenu(ResourceNode[] contacts)
	{
		// Stays null when buildContactNodes finds no contact with a scope, so callers must handle
		// a null tab.
		ChatTab itemBuilder = null;
		
		XmlElement selectedNodeList = buildContactNodes(contacts);
		if(selectedNodeList != null)
		{
			XmlElement menuRootXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
			menuRootXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
			// The whole node list is attached after the default-group child, so the children come
			// in that order: default group, then contacts.
			menuRootXml.addChildElement(selectedNodeList);
			itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
			itemBuilder.showPresenceInfo(StatusEvent.GROUP_REQUEST);
			itemBuilder.setPendingNotice(menuRootXml);
		}
		
		return itemBuilder;
	}
	
	public final ChatTab buildEntryDialog(String name)
	{
		// Only the given name varies between calls; the boolean children are fixed false and the
		// trailing long value is always 1.
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
		groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).setBooleanText(false);
		XmlElement buttonOptionsXml = groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
		buttonOptionsXml.addChild(StringResources.translate("")).setText(name);
		buttonOptionsXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
		buttonOptionsXml.addChild(StringResources.translate("")).setBooleanText(false);
		
		XmlElement eventDataXml = groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
		eventDataXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
		eventDataXml.addChild(StringResources.translate("")).setLongText(1L);
		
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.ENTRY_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
		
		return itemBuilder;
	}
	
	public final ChatTab buildDetailDialog(Group group)
	{
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
		// Only group.getName() varies; a null group throws on this line.
		groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).addChild(StringResources.translate("")).setText(group.getName());
		
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.GROUP_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
		
		return itemBuilder;
	}
	
	public final ChatTab buildContactDialog(ResourceNode contact)
	{
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
		
		XmlElement buttonEventXml = groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""), secondaryEndpoint);
		// contact.scope is read with no null check, so this builder needs a contact that has a
		// scope; primaryTitle is written as given.
		buttonEventXml.addChild(StringResources.translate("")).setText(contact.scope.getValue());
		buttonEventXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).setText(contact.primaryTitle);
		buttonEventXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
		
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.CONTACT_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
		
		return itemBuilder;
	}
	
	public final ChatTab buildContactInfoDialog(ResourceNode contact)
	{
		ChatTab itemBuilder;
		
		// Order matters: LOCKED is tested before scope, so a locked contact gets null even when it
		// has a scope.
		if(contact.hasAttribute(Attribute.LOCKED))
		{
			itemBuilder = null;
		}
		else if(contact.scope != null)
		{
			// Scope path: same shape as buildContactDialog, but with a true flag where that one
			// writes the title.
			XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
			groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
			XmlElement buttonEventXml = groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""), secondaryEndpoint);
			buttonEventXml.addChild(StringResources.translate("")).setText(contact.scope.getValue());
			buttonEventXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).setBooleanText(true);
			buttonEventXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
			
			itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
			itemBuilder.showPresenceInfo(StatusEvent.CONTACT_REQUEST);
			itemBuilder.setPendingNotice(groupXml);
		}
		else
		{
			// Without a scope, the request is built from the contact's token, and only three token
			// types are handled.
			XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
			groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
			XmlElement resourceEventXml = groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""), secondaryEndpoint).addChild(StringResources.translate(""));
		
			// BASIC writes a true flag and the token value directly; the other two types nest them
			// inside a state element.
			if(contact.getTokenType() == Token.BASIC)
			{
				resourceEventXml.addChild(StringResources.translate("")).setBooleanText(true);
				resourceEventXml.addChild(StringResources.translate("")).setText(contact.getTokenValue());
			}
			else if(contact.getTokenType() == Token.EXTENDED)
			{
				// The EXTENDED and ALTERNATE branches build the same tree except for the long
				// value, which comes from the matching Token constant's getCode.
				XmlElement stateXml = resourceEventXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
				stateXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
				stateXml.addChild(StringResources.translate("")).setText(contact.getTokenValue());
				stateXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
				stateXml.addChild(StringResources.translate("")).setLongText(Token.EXTENDED.getCode());
				stateXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
			}
			else if(contact.getTokenType() == Token.ALTERNATE)
			{
				XmlElement stateXml = resourceEventXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
				stateXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
				stateXml.addChild(StringResources.translate("")).setText(contact.getTokenValue());
				stateXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
				stateXml.addChild(StringResources.translate("")).setLongText(Token.ALTERNATE.getCode());
				stateXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
			}
			else
				throw new RuntimeException(StringResources.translate("") + contact.getTokenType());
			
			// Reached only for BASIC, EXTENDED or ALTERNATE; any other token type has already
			// thrown, with the type appended to the message, so no tab is built for it.
			itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
			itemBuilder.showPresenceInfo(StatusEvent.CONTACT_REQUEST);
			itemBuilder.setPendingNotice(groupXml);
		}
	
		return itemBuilder;
	}
	
	public final ChatTab buildMultiContactAction(ResourceNode[] contacts, Group group)
	{
		ChatTab itemBuilder = null;
		
		XmlElement selectedNodeList = buildContactNodes(contacts);
		if(selectedNodeList != null)
		{
			XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
			groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
			// Same contact list as buildMultiContactMenu, followed by a nested element naming the
			// target group; it returns null under the same no-scope rule.
			groupXml.addChildElement(selectedNodeList);
			groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).addChild(StringResources.translate("")).setText(group.getName());
			itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
			itemBuilder.showPresenceInfo(StatusEvent.GROUP_REQUEST);
			itemBuilder.setPendingNotice(groupXml);
		}
		
		return itemBuilder;
	}
	
	public final ChatTab buildContactAction(ResourceNode contact, Group group)
	{
		ChatTab itemBuilder = null;
		
		// Whatever asArray returns is filtered like any list, so the result is null when none of
		// its entries has a scope.
		XmlElement selectedNodeList = buildContactNodes(contact.asArray());
		if(selectedNodeList != null)
		{
			XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
			groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
			groupXml.addChildElement(selectedNodeList);
			groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).addChild(StringResources.translate("")).setText(group.getName());
			itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
			itemBuilder.showPresenceInfo(StatusEvent.GROUP_REQUEST);
			itemBuilder.setPendingNotice(groupXml);
		}
		
		return itemBuilder;
	}
	
	public final ChatTab buildItemDialog(Group group, String target)
	{
		// Group name and target are both written under one event element, and the tab is tagged
		// ENTRY_REQUEST rather than GROUP_REQUEST.
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
		XmlElement buttonEventXml = groupXml.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
		buttonEventXml.addChild(StringResources.translate("")).setText(group.getName());
		buttonEventXml.addChild(StringResources.translate("")).addChild(StringResources.translate("")).setText(target);
		buttonEventXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
		
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.ENTRY_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
		
		return itemBuilder;
	}
	
	public final ChatTab buildEmptyDialog()
	{
		// No default-group child here; it writes an empty element, a long 0, the session's account
		// name read at build time, and a true flag.
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		XmlElement buttonEventXml = groupXml.addChild(StringResources.translate(""));
		buttonEventXml.addChild(StringResources.translate(""));
		buttonEventXml.addChild(StringResources.translate("")).setLongText(0L);
		buttonEventXml.addChild(StringResources.translate("")).setText(session.getAccountName());
		buttonEventXml.addChild(StringResources.translate("")).setBooleanText(true);
			
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.STATUS_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
			
		return itemBuilder;
	}
	
	public final ChatTab buildStatusDialog(Timestamp date)
	{
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		groupXml.addChild(StringResources.translate("")).setText(Group.DEFAULT.getValue());
		groupXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
		// The flag records whether a date was given, and Timestamp.format receives the same date,
		// null included.
		groupXml.addChild(StringResources.translate("")).setBooleanText(date != null);
		groupXml.addChild(StringResources.translate("")).setText(Timestamp.format(date));
			
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.STATUS_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
			
		return itemBuilder;
	}
	
	public final ChatTab buildStatusDetailDialog(Timestamp date)
	{
		// The date flag and formatted date sit one level deeper than in buildStatusDialog, beside
		// three fixed true flags, and the two trailing children are added to the root after that
		// element.
		XmlElement groupXml = new XmlElement(StringResources.translate(""), secondaryEndpoint);
		XmlElement buttonEventXml = groupXml.addChild(StringResources.translate(""));
		buttonEventXml.addChild(StringResources.translate("")).setBooleanText(date != null);
		buttonEventXml.addChild(StringResources.translate("")).setText(Timestamp.format(date));
		XmlElement elementXml = buttonEventXml.addChild(StringResources.translate(""));
		elementXml.addChild(StringResources.translate("")).setBooleanText(true);
		elementXml.addChild(StringResources.translate("")).setBooleanText(true);
		elementXml.addChild(StringResources.translate("")).setBooleanText(true);
		groupXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
		groupXml.addChild(StringResources.translate("")).setText(StringResources.translate(""));
			
		ChatTab itemBuilder = new ChatTab(session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
		itemBuilder.showPresenceInfo(StatusEvent.STATUS_REQUEST);
		itemBuilder.setPendingNotice(groupXml);
			
		return itemBuilder;
	}
	
}
