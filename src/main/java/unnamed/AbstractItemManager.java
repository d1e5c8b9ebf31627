/*
 * Keeps a store of ContactManager items, looked up by resource-node key, name or address, and
 * finds or builds items on demand. getOrCreateItem asks the store first, then the session's
 * registry of specs, and only then the abstract factory methods that subclasses supply.
 * getOrCreateItem, resolveItem, addFromRequest and takePendingItem end in registerItem, which
 * saves the item and then calls onRegistered. getOrCreateItem and resolveItem refuse to build
 * while the session is inactive; getOrCreateItem lifts this in standalone mode. processAll winds
 * items down, suspending them for a persistent session, or closing them and clearing the store
 * otherwise.
 */
package unnamed;

public abstract class AbstractItemManager
{
    private int pendingDelta;
    private Session session;
    private ItemStore store;
    
    /**
     * The session must not be null, and the check runs after the fields are assigned. The store is
     * not checked here; getOrCreateItem and resolveItem throw when it is null.
     */
    public AbstractItemManager(final Session session, final ItemStore store) {
        this.pendingDelta = 0;
        this.session = session;
        this.store = store;
        if (session == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
    }
    
    /**
     * Saves the item and only then calls onRegistered, so the item is already saved when its hook
     * runs.
     */
    protected void registerItem(final ContactManager item) {
        // An inactive session outside standalone mode is only reported, not refused: the item is
        // still saved and notified.
        if (!this.session.isActive() && !FeatureFlags.instance.isStandalone()) {
            ErrorReporter.reportMessage(StringResources.translate(""), StringResources.translate("") + item + StringResources.translate("") + this.session);
        }
        this.store.save(item);
        item.onRegistered();
    }
    
    public void adjustCount(final int pendingDelta) {
        this.pendingDelta += pendingDelta;
    }
    
    public final ItemStore getStore() {
        return this.store;
    }
    
    public abstract ContactManager createItem(final ResourceNode node, final boolean forced);
    
    public abstract ContactManager createItemFromRequest(final MessageRecord record);
    
    public abstract ContactManager createItemFromSpec(final ItemSpec spec);
    
    public final ContactManager getItem(final ResourceNode resourceNode) {
        return this.getOrCreateItem(resourceNode, false);
    }
    
    /**
     * Resolves the envelope's node against the session and marks the envelope's key active in the
     * session. It then passes the envelope to the item found or built for that node. A node that
     * cannot be resolved throws NullPointerException.
     */
    public final void handleRequest(final RequestEnvelope requestEnvelope) {
        final ResourceNode node = requestEnvelope.resolveNode(this.session);
        if (node == null) {
            throw new NullPointerException(StringResources.translate("") + requestEnvelope);
        }
        this.session.markActive(requestEnvelope.getKey());
        this.getItem(node).onRequest(requestEnvelope);
    }
    
    public final boolean hasItemFor(final ResourceNode resourceNode) {
        return this.store.containsKey(resourceNode.getKey());
    }
    
    public final ContactManager getExistingItem(final ResourceNode resourceNode) {
        return this.store.getByKey(resourceNode.getKey());
    }
    
    public final boolean hasItemNamed(final String name) {
        return this.store.containsName(name);
    }
    
    /**
     * Suspends each item that is not yet closed under a persistent session and closes it
     * otherwise. Items already closed are only logged, together with whether the store still holds
     * them. Any exception is reported and swallowed, so one failing item ends the loop but never
     * reaches the caller.
     */
    public final void processAll() {
        AppLogger.shutdownLog.debug(StringResources.translate("") + this.session.isPersistent());
        try {
            final ContactManager[] items = this.store.toArray();
            for (final ContactManager item : items) {
                if (!item.isClosed()) {
                    AppLogger.shutdownLog.debug(StringResources.translate("") + item);
                    if (this.session.isPersistent()) {
                        item.suspend();
                    }
                    else {
                        item.close();
                    }
                }
                else {
                    item.log.warn(StringResources.translate("") + item + StringResources.translate("") + this.hasItem(item));
                }
            }
            // The store is cleared only when the session is not persistent, so suspended items
            // stay stored.
            if (!this.session.isPersistent()) {
                this.clear();
            }
        }
        catch (Exception ex) {
            ErrorReporter.report(StringResources.translate(""), ex);
        }
    }
    
    /**
     * Returns true when an item with this name exists or can be resolved from the registry spec of
     * that name. The registry path builds and registers the item as a side effect. A null name is
     * logged and gives false. The lock on this manager is the same one getOrCreateItem and
     * addFromRequest take, so these calls do not interleave.
     */
    public final boolean ensureItem(final String name, final String context) {
        synchronized (this) {
            boolean found = false;
            if (name == null) {
                Logger.error(StringResources.translate("") + name + ", " + context + ")");
            }
            else if (this.hasItemNamed(name)) {
                found = true;
            }
            else if (this.resolveItem(this.session.getRegistry().findSpec(name)) != null) {
                found = true;
            }
            return found;
        }
    }
    
    /**
     * A null result from the factory is dropped without registering anything.
     */
    public final void addFromRequest(final MessageRecord messageRecord) {
        synchronized (this) {
            final ContactManager item = this.createItemFromRequest(messageRecord);
            if (item != null) {
                this.registerItem(item);
            }
        }
    }
    
    /**
     * When no item has the node's address, the node is instead discarded from the session's
     * pending queue.
     */
    public final void removeItemFor(final ResourceNode resourceNode) {
        final ContactManager item = this.findItem(resourceNode.getAddress());
        if (item != null) {
            item.dismiss();
        }
        else {
            this.session.getPendingQueue().discard(resourceNode);
        }
    }
    
    public final ContactManager getOrCreateItem(final ResourceNode resourceNode, final boolean forced) {
        synchronized (this) {
            if (resourceNode == null) {
                throw new NullPointerException(StringResources.translate(""));
            }
            if (this.store == null) {
                throw new NullPointerException(StringResources.translate(""));
            }
            // An item already stored under the node's key is returned first, even while the
            // session is inactive.
            if (this.hasKey(resourceNode.getKey())) {
                return this.store.getByKey(resourceNode.getKey());
            }
            if (this.session == null) {
                throw new NullPointerException(StringResources.translate(""));
            }
            // Outside local-only mode a registry spec is tried before the factory methods. If
            // resolveItem yields null, the code falls through to build the item directly.
            if (!this.session.isLocalOnly()) {
                final ItemRegistry registry = this.session.getRegistry();
                if (registry == null) {
                    throw new NullPointerException(StringResources.translate(""));
                }
                if (registry.contains(resourceNode)) {
                    final ItemSpec spec = registry.getSpec(resourceNode);
                    // With an inactive session outside standalone mode this returns null before
                    // the spec is checked.
                    if (!this.session.isActive() && !FeatureFlags.instance.isStandalone()) {
                        return null;
                    }
                    if (spec == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }
                    final ContactManager item = this.resolveItem(spec);
                    if (item != null) {
                        return item;
                    }
                }
            }
            // Disposed nodes, and inactive sessions outside standalone mode, get null instead of a
            // new item.
            if (resourceNode.isDisposed() || (this.session != null && !this.session.isActive() && !FeatureFlags.instance.isStandalone())) {
                return null;
            }
            ContactManager item;
            // Request nodes are built by createItemFromRequest from a fresh descriptor. All other
            // nodes go to createItem, with the forced flag passed through unchanged.
            if (resourceNode.isRequest()) {
                item = this.createItemFromRequest(new MessageRecord(this.session, resourceNode.newDescriptor()));
            }
            else {
                item = this.createItem(resourceNode, forced);
            }
            if (item == null) {
                throw new NullPointerException(StringResources.translate("") + resourceNode);
            }
            // The active state is read again after the factory call. If the session is no longer
            // active, the new item is returned as null without being registered, except in
            // standalone mode.
            if (this.session == null || !this.session.isActive()) {
                if (!FeatureFlags.instance.isStandalone()) {
                    return null;
                }
            }
            this.registerItem(item);
            return item;
        }
    }
    
    /**
     * Returns null for a null or invalid spec. Otherwise it reuses the item at the spec's address
     * and updates it with the spec, or builds one from the spec. Either way it sets a status label
     * and registers the item, so an existing item is saved again. Building gives null if the
     * session is inactive before or after createItemFromSpec, and standalone mode does not lift
     * this.
     */
    private ContactManager resolveItem(ItemSpec spec) {
        if (this.store == null) {
            throw new NullPointerException(StringResources.translate(""));
        }
        ContactManager item;
        if (spec == null || spec.isInvalid()) {
            item = null;
        }
        else {
            item = this.findItem(spec.getAddress().toString());
            if (item == null) {
                if (!this.session.isActive()) {
                    return null;
                }
                item = this.createItemFromSpec(spec);
                if (!this.session.isActive()) {
                    return null;
                }
                if (item == null) {
                    throw new NullPointerException(StringResources.translate(""));
                }
                item.setStatus(ItemLabels.fromKey(StringResources.translate("")));
            }
            else {
                StringResources.translate("");
                item.updateSpec(spec);
                item.setStatus(ItemLabels.fromKey(StringResources.translate("")));
            }
            this.registerItem(item);
        }
        return item;
    }
    
    private ContactManager findItem(final String address) {
        return this.store.findByAddress(address);
    }
    
    private boolean hasKey(final String key) {
        return this.store.containsKey(key);
    }
    
    public final ContactManager getItemAt(final int n) {
        return this.store.getById(n);
    }
    
    private boolean hasItem(final ContactManager contactManager) {
        return this.containsItem(contactManager);
    }
    
    /**
     * Closes the item instead of refreshing it when the profile id differs from the session's
     * current id. Otherwise it refreshes the item between two debug logs and saves it back only
     * outside standalone mode.
     */
    private void refreshItem(final ContactManager item) {
        if (!StringUtils.compare(this.session.getProfile().getId(), this.session.getCurrentId())) {
            item.close();
            return;
        }
        AppLogger.refreshLog.debug(StringResources.translate("") + item);
        item.refresh();
        AppLogger.refreshLog.debug(StringResources.translate("") + item);
        if (!FeatureFlags.instance.isStandalone()) {
            this.store.save(item);
        }
    }
    
    public final ContactManager getItemByIndex(final int n) {
        return this.store.getAt(n);
    }
    
    // Returns the item after the given one, wrapping around; null if there is no other item.
    public final ContactManager nextItem(final ContactManager contactManager) {
        // With 3 items and the given one at index 2, (1 + 2 + 3) % 3 = 0, so the first item
        // follows the last. With a single item the result is that same item, which the check below
        // turns into null.
        if (this.store.size() > 0) {
            final ContactManager next = this.getItemByIndex((1 + this.indexOfItem(contactManager) + this.store.size()) % this.store.size());
            if (next != contactManager) {
                return next;
            }
        }
        return null;
    }
    
    public final int indexOfItem(final ContactManager contactManager) {
        return this.store.indexOf(contactManager);
    }
    
    public final boolean hasAnyItems() {
        return !this.store.isEmpty();
    }
    
    private void addItem(final ContactManager contactManager) {
        this.store.add(contactManager);
    }
    
    public void removeItem(final ContactManager contactManager) {
        this.store.remove(contactManager);
    }
    
    public final void add(final ContactManager contactManager) {
        this.addItem(contactManager);
    }
    
    public final void remove(final ContactManager contactManager) {
        this.removeItem(contactManager);
    }
    
    public final ContactManager[] getAllItems() {
        return this.store.toArray();
    }
    
    /**
     * In standalone mode only items that are not enabled are refreshed, and enabled ones get a
     * warning. Otherwise every item from store.items() goes through refreshItem, including its
     * profile-id check.
     */
    public final void refreshEnabled() {
        if (FeatureFlags.instance.isStandalone()) {
            final ContactManager[] items = this.store.toArray();
            for (final ContactManager contactManager : items) {
                if (!contactManager.isEnabled()) {
                    this.refreshItem(contactManager);
                }
                else {
                    Logger.warning(StringResources.translate("") + contactManager);
                }
            }
            return;
        }
        final ContactManager[] items = this.store.items();
        for (final ContactManager item : items) {
            this.refreshItem(item);
        }
    }
    
    /**
     * The session's handler must be a MessageHandler. The waiting request is joined before an item
     * is built from it and registered. Returns null when the handler has no request waiting.
     */
    public final ContactManager takePendingItem() {
        final MessageRecord record = ((MessageHandler)this.session.getHandler()).requestChannel();
        if (record == null) {
            return null;
        }
        record.join();
        final ContactManager item = this.createItemFromRequest(record);
        this.registerItem(item);
        return item;
    }
    
    /**
     * Calls update on each item, and only in standalone mode; outside it this does nothing.
     */
    public final void updateAll() {
        if (FeatureFlags.instance.isStandalone()) {
            final ContactManager[] items = this.store.toArray();
            for (final ContactManager item : items) {
                item.update();
            }
        }
    }
    
    /**
     * Ignored while the session is inactive, unlike insertItem, which always reaches the store.
     */
    public final void putItem(final String section, final String key, final ContactManager contactManager) {
        if (this.session.isActive()) {
            this.store.put(section, key, contactManager);
        }
    }
    
    public final void insertItem(final String section, final String key, final ContactManager contactManager) {
        this.store.insert(section, key, contactManager);
    }
    
    private void clear() {
        this.store.clear();
    }
    
    public final boolean containsItem(final ContactManager contactManager) {
        return this.store.contains(contactManager);
    }
    
    public final String getLabel() {
        return this.store.getLabel();
    }
    
    public final int size() {
        return this.store.size();
    }
}
